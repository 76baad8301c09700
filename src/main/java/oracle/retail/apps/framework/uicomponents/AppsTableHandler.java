/*
 * Builds the facelet tag for the table: it names the page that defines the component's content,
 * creates an AppsTableComponent as its instance, and registers method rules so that the tag's
 * action and listener attributes become MethodExpressions handed to that component's setters.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.faces.event.ActionEvent;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRuleset;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import org.apache.myfaces.trinidad.facelets.MethodRule;

public class AppsTableHandler extends IncludeHandler
{
  public AppsTableHandler(ComponentConfig config)
  {
    super(config);
  }

  /**
   * Every tag instance uses the same fixed page definition in _VIEW_ID.
   */
  protected String getViewId(FaceletContext ctx)
  {
    return _VIEW_ID;
  }

  /**
   * Supplies the instance whose handleXxx methods invoke the expressions set by the rules below.
   */
  protected RichDeclarativeComponent createComponent() 
  {
      return new AppsTableComponent(); 
  }
  
  protected MetaRuleset createMetaRuleset(Class type)
  {
    MetaRuleset m = super.createMetaRuleset(type);
    // Actions are registered as returning String with no parameters, matching the cast and the
    // empty argument array in the handleXxx action methods.
    m.addRule(new MethodRule("createAction", String.class, new Class[]{}));
    m.addRule(new MethodRule("deleteAction", String.class, new Class[]{}));
    m.addRule(new MethodRule("editAction", String.class, new Class[]{}));
    m.addRule(new MethodRule("viewAction", String.class, new Class[]{}));
    m.addRule(new MethodRule("duplicateAction", String.class, new Class[]{}));
    // Listeners take one ActionEvent with a null return type, since their results are discarded.
    m.addRule(new MethodRule("createActionListener", null, new Class[]{ActionEvent.class}));
    m.addRule(new MethodRule("deleteActionListener", null, new Class[]{ActionEvent.class}));
    m.addRule(new MethodRule("editActionListener", null, new Class[]{ActionEvent.class}));
    m.addRule(new MethodRule("viewActionListener", null, new Class[]{ActionEvent.class}));
    m.addRule(new MethodRule("duplicateActionListener", null, new Class[]{ActionEvent.class}));
    m.addRule(new MethodRule("savedViewsActionListener", null, new Class[]{ActionEvent.class}));
    m.addRule(new MethodRule("columnViewsActionListener", null, new Class[]{ActionEvent.class}));
    return m;
  }

  private static final String _VIEW_ID = "/oracle/retail/apps/framework/uicomponents/AppsTable.jspx";

}
