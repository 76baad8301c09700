/*
 * A concrete id/description LOV component whose getters read typed values from the component
 * attribute map by fixed keys. Its two listener hooks are called by the base class from idChanged
 * and processReturn. Each hook first notifies a partial update of this component and then, if one
 * is set, invokes the MethodExpression stored under "valueChangeListener" or
 * "returnPopupListener". The handler's method rules store those expressions through the setters
 * here.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.Validator;

import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.model.ListOfValuesModel;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Concrete id/description LOV component exposing its attributes and delegating listener events
 * to the configured method expressions.
 */
public class AppsIdDescLOVComponent extends AppsIdDescLOV
{

  public AppsIdDescLOVComponent()
  {
    super();
  }

  public Object getInputTextValue()
  {
    // The value is returned without a cast. The other getters cast, so a value of a different type
    // under their key throws ClassCastException, and a missing key yields null.
    return this.getAttributes().get("inputTextValue");
  }

  public Boolean getVisible()
  {
    // A Boolean wrapper is returned, so callers get null rather than false when the attribute is
    // not set.
    return (Boolean) this.getAttributes().get("visible");
  }

  public Boolean getReadOnly()
  {
    return (Boolean) this.getAttributes().get("readOnly");
  }

  public String getLabel()
  {
    return (String) this.getAttributes().get("label");
  }

  public Boolean getRequired()
  {
    return (Boolean) this.getAttributes().get("required");
  }

  public Boolean getDisabled()
  {
    return (Boolean) this.getAttributes().get("disabled");
  }

  public Boolean getImmediate()
  {
    return (Boolean) this.getAttributes().get("immediate");
  }

  public Integer getInputTextColumns()
  {
    return (Integer) this.getAttributes().get("inputTextColumns");
  }

  public Integer getInputTextMaximumLength()
  {
    return (Integer) this.getAttributes().get("inputTextMaximumLength");
  }

  public String getInputTextShortDesc()
  {
    return (String) this.getAttributes().get("inputTextShortDesc");
  }

  public Validator getInputTextValidator()
  {
    return (Validator) this.getAttributes().get("inputTextValidator");
  }

  public String getLovPopupTitle()
  {
    return (String) this.getAttributes().get("lovPopupTitle");
  }

  public String getLovValue()
  {
    return (String) this.getAttributes().get("lovValue");
  }

  public ListOfValuesModel getLovModel()
  {
    return (ListOfValuesModel) this.getAttributes().get("lovModel");
  }

  public Integer getLovColumns()
  {
    return (Integer) this.getAttributes().get("lovColumns");
  }

  public String getLovShortDesc()
  {
    return (String) this.getAttributes().get("lovShortDesc");
  }

  public Validator getLovValidator()
  {
    return (Validator) this.getAttributes().get("lovValidator");
  }

  public String getHelpTopicId()
  {
    return (String) this.getAttributes().get("helpTopicId");
  }

  public Character getAccessKey()
  {
    return (Character) this.getAttributes().get("accessKey");
  }

  public String getRequiredMessageDetail()
  {
    return (String) this.getAttributes().get("requiredMessageDetail");
  }
  
  public Boolean getSimple()
  {
    return (Boolean) this.getAttributes().get("simple");
  }

  public MethodExpression getValueChangeListener()
  {
    return (MethodExpression) this.getAttributes().get("valueChangeListener");
  }

  public void setValueChangeListener(MethodExpression me)
  {
    // The value is stored under the same key that getValueChangeListener reads, so the hook below
    // sees whatever the tag attribute supplied.
    this.getAttributes().put("valueChangeListener", me);
  }

  public MethodExpression getReturnPopupListener()
  {
    return (MethodExpression) this.getAttributes().get("returnPopupListener");
  }

  public void setReturnPopupListener(MethodExpression me)
  {
    this.getAttributes().put("returnPopupListener", me);
  }

  /**
   * Calls method expression for value change listener event.
   * 
   * @param event
   */
  @Override
  public void handleValueChangeListener(ValueChangeEvent event)
  {
    // The partial update notification happens before the listener check, so the component is still
    // marked for refresh when no listener is configured.
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
    MethodExpression me = getValueChangeListener();
    
    // The listener is optional; without it the event only triggers the partial update.
    if (me != null)
    {
      // The event is passed as the single argument, matching the one ValueChangeEvent parameter
      // declared for this attribute in the handler's method rule.
      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[]{ event });
    }
  }

  /**
   * Calls method expression for return popup listener event.
   * 
   * @param event
   */
  @Override
  public void handleReturnPopupListener(ReturnPopupEvent event)
  {
    RequestContext.getCurrentInstance().partialUpdateNotify(this);
     MethodExpression me = getReturnPopupListener();
    
    if (me != null)
    {
      // The ReturnPopupEvent is passed as the only argument, matching the parameter type declared
      // for returnPopupListener in the handler.
      me.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[]{ event });
    }
  }
}
