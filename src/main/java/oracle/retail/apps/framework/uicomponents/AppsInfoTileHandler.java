/*
 * Facelets handler that builds an AppsInfoTileComponent whose content comes from the
 * AppsInfoTile.jspx view. It also adds a metadata rule so that the tileSelectionListener attribute
 * is bound as a method expression taking one ClientEvent.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRuleset;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.render.ClientEvent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import org.apache.myfaces.trinidad.facelets.MethodRule;

/**
 * Facelets handler for the AppsInfoTile declarative component.
 */
public class AppsInfoTileHandler extends IncludeHandler {

    public AppsInfoTileHandler(ComponentConfig tag) {
        super(tag);
    }

    protected String getViewId(FaceletContext ctx) {
        return _VIEW_ID;
    }

     protected RichDeclarativeComponent createComponent() {
          
          return new AppsInfoTileComponent();
          
      }




   @Override
    protected MetaRuleset createMetaRuleset(Class arg0) {
         // The base ruleset is kept, and one rule is added so tileSelectionListener is bound as a
         // method rather than as a plain value.
         MetaRuleset m = super.createMetaRuleset(arg0);
       //method binding
        m.addRule(new MethodRule("tileSelectionListener", null,
                                 new Class[] { ClientEvent.class }));
        return m;
    }

    private static final String _VIEW_ID =
        "/oracle/retail/apps/framework/uicomponents/AppsInfoTile.jspx";
}
