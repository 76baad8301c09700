/*
 * A Facelets tag handler that includes the fixed view at _VIEW_ID and creates an
 * AppsIdDescLOVComponent as the declarative component for it. It extends the metadata rules so
 * that the two listener attributes are bound as method expressions instead of plain values.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.faces.event.ValueChangeEvent;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRuleset;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import org.apache.myfaces.trinidad.facelets.MethodRule;

/**
 * This class is responsible for the creating the AppsIdDescLOVComponent class being exposed via the 
 * custom-tag library (.taglib.xml) file. 
 */
public class AppsIdDescLOVHandler extends IncludeHandler
{
  private final static String _VIEW_ID = "/oracle/retail/apps/framework/uicomponents/AppsIdDescLOV.jspx";

  public AppsIdDescLOVHandler(ComponentConfig config)
  {
    super(config);
  }

  protected String getViewId(FaceletContext ctx)
  {
    return _VIEW_ID;
  }

  protected RichDeclarativeComponent createComponent()
  {
    return new AppsIdDescLOVComponent();     
  }

  
  @Override
  protected MetaRuleset createMetaRuleset(Class type)
  {
    MetaRuleset m = super.createMetaRuleset(type);
    // Each rule binds the named attribute as a method taking one argument of the given event type,
    // and the component then invokes it with that event.
    m.addRule (new MethodRule("valueChangeListener", null, new Class []{ValueChangeEvent.class}));
    m.addRule (new MethodRule("returnPopupListener", null, new Class []{ReturnPopupEvent.class}));
    return m;
  }
}
