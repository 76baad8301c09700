/*
 * Supplies the Facelets tag handler for the tree. It names the page definition to include and
 * creates an AppsTreeComponent per tag. It also extends the metadata rules so that ten
 * method-valued attributes are bound as MethodExpressions rather than plain values.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.faces.event.ActionEvent;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRuleset;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import org.apache.myfaces.trinidad.facelets.MethodRule;

public class AppsTreeHandler extends IncludeHandler {
    /**
     * The page path that getViewId returns; moving the definition page means changing this
     * constant.
     */
    private static final String _VIEW_ID =
        "/oracle/retail/apps/framework/uicomponents/AppsTree.jspx";

    public AppsTreeHandler(ComponentConfig config) {
        super(config);

    }

    protected String getViewId(FaceletContext ctx) {
        return _VIEW_ID;
    }

    protected RichDeclarativeComponent createComponent() {
        // Each tag use gets a fresh AppsTreeComponent, whose getters read the attributes this
        // handler applies.
        return new AppsTreeComponent();
    }

    @Override
    protected MetaRuleset createMetaRuleset(Class type) {
        // Starts from the inherited rules so ordinary attributes keep their default handling.
        MetaRuleset m = super.createMetaRuleset(type);
        //Add 'rules' for the properties
        m.addRule(new MethodRule("createActionListener", null,
                                 new Class[] { ActionEvent.class }));
        // Listener rules use a null return type and one ActionEvent parameter, matching the
        // single-argument invoke in handle*ActionListener.
        m.addRule(new MethodRule("deleteActionListener", null,
                                 new Class[] { ActionEvent.class }));
        m.addRule(new MethodRule("editActionListener", null,
                                 new Class[] { ActionEvent.class }));
        m.addRule(new MethodRule("viewActionListener", null,
                                 new Class[] { ActionEvent.class }));

        m.addRule(new MethodRule("duplicateActionListener", null,
                                 new Class[] { ActionEvent.class }));

        // Action rules expect a String result and no parameters, matching the empty argument array
        // in handle*Action.
        m.addRule(new MethodRule("createAction", String.class,
                                 new Class[] {  }));
        m.addRule(new MethodRule("deleteAction", String.class,
                                 new Class[] {  }));
        m.addRule(new MethodRule("editAction", String.class, new Class[] {  }));
        m.addRule(new MethodRule("viewAction", String.class, new Class[] {  }));
        m.addRule(new MethodRule("duplicateAction", String.class,
                                 new Class[] {  }));

        return m;
    }
}
