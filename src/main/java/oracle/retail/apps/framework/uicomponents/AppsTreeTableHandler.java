/*
 * Facelets tag handler that builds an AppsTreeTableComponent and fills it from a fixed page
 * layout. It overrides the included view id and the component factory, and extends the inherited
 * metadata rules so that the ten operation attributes are compiled into method expressions rather
 * than plain values.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.faces.event.ActionEvent;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRuleset;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import org.apache.myfaces.trinidad.facelets.MethodRule;

public class AppsTreeTableHandler
  extends IncludeHandler
{
  /**
   * Page whose content makes up the component's body; moving that file requires updating this
   * path.
   */
  private static final String _VIEW_ID = "/oracle/retail/apps/framework/uicomponents/AppsTreeTable.jspx";

  public AppsTreeTableHandler(ComponentConfig config)
  {
    super(config);
  }

  protected String getViewId(FaceletContext ctx)
  {
    return _VIEW_ID;
  }

  /**
   * Returns a new instance of an AppsTreeTableComponent.
   */   
  protected RichDeclarativeComponent createComponent()
  {
    return new AppsTreeTableComponent();
  }

  /**
   * Adds one method rule per operation. Listener rules expect a single ActionEvent argument and
   * declare no return type, while action rules take no arguments and expect a String outcome,
   * matching how the component later invokes them.
   */
  @SuppressWarnings("unchecked")
  protected MetaRuleset createMetaRuleset(Class type)
  {
    MetaRuleset m = super.createMetaRuleset(type);
    m.addRule(new MethodRule("createActionListener", null,  new Class[] { ActionEvent.class }));
    m.addRule(new MethodRule("deleteActionListener", null,  new Class[] { ActionEvent.class }));
    m.addRule(new MethodRule("editActionListener", null,  new Class[] { ActionEvent.class }));
    m.addRule(new MethodRule("viewActionListener", null,  new Class[] { ActionEvent.class }));    
    m.addRule(new MethodRule("duplicateActionListener", null,  new Class[] { ActionEvent.class }));
    m.addRule(new MethodRule("createAction", String.class, new Class[0])  );
    m.addRule(new MethodRule("deleteAction", String.class, new Class[0])  );
    m.addRule(new MethodRule("editAction", String.class, new Class[0])  );
    m.addRule(new MethodRule("viewAction", String.class, new Class[0])  );
    m.addRule(new MethodRule("duplicateAction", String.class, new Class[0])  );
    return m;
  }
}
