package oracle.retail.apps.framework.uicomponents;

import java.io.Serializable;

import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

import org.apache.myfaces.trinidad.bean.FacesBean;

/**
 * This class contains the supporting class for declaring partial triggers on the AppsIdDescLOV
 * component. We delegate most functionality to the superclass.
 */
public class AppsIdDescLOVCustomTag extends AppsIdDescLOVTag
  implements
    Serializable 
{
  private static final long serialVersionUID = 1L;
  
  /**
   * This is the expression mapped to the value of the partialtrigger property
   */
  private ValueExpression partialTriggers;

  public AppsIdDescLOVCustomTag()
  {
    super();
  }
  
  @Override
  protected void setProperties(FacesBean facesBean)
  {
    super.setProperties(facesBean);
    // Partial triggers are written only when the tag set them, so the superclass value stays
    // otherwise.
    if (partialTriggers != null)
    {
      setStringArrayProperty(facesBean, RichDeclarativeComponent.PARTIAL_TRIGGERS_KEY,
                             partialTriggers);
    }
  }


  public void setPartialTriggers(ValueExpression partialTriggers)
  {
    this.partialTriggers = partialTriggers;
  }

  public ValueExpression getPartialTriggers()
  {
    return partialTriggers;
  }


  @Override
  public void release()
  {
    super.release();
    // Tag instances can be reused between pages, so the expression is cleared to keep it from
    // leaking into the next use.
    partialTriggers = null; // Release reused state
  }


  @Override
  public String getViewId()
  {
    return super.getViewId();    
  }
}
