/*
 * Facelets tag handler for the apps panel. It builds the panel by including one fixed JSPX view
 * and creating an AppsPanelComponent as the declarative component instance. It also extends the
 * inherited metadata rules so that each button's action and action-listener attributes are bound
 * as method expressions with set signatures rather than as plain values.
 */
package oracle.retail.apps.framework.uicomponents;

import javax.faces.event.ActionEvent;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRuleset;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import org.apache.myfaces.trinidad.facelets.MethodRule;

/**
 * The inherited include behavior calls the overridden getViewId, createComponent and
 * createMetaRuleset. This class only supplies the panel-specific parts.
 */
public class AppsPanelHandler extends IncludeHandler {

    /**
     * Classpath-relative view id of the panel's page definition. It is returned for every Facelet
     * context.
     */
    private static final String _VIEW_ID =
        "/oracle/retail/apps/framework/uicomponents/AppsPanel.jspx";

    public AppsPanelHandler(ComponentConfig config) {
        super(config);
    }

    /**
     * Ignores the context and always returns the same view.
     */
    protected String getViewId(FaceletContext ctx) {
        return _VIEW_ID;
    }

    /**
     * Creates a new component for each tag instance processed. The handler keeps no reference to
     * it.
     */
    protected RichDeclarativeComponent createComponent() {
        return new AppsPanelComponent();
    }

    @Override
    protected MetaRuleset createMetaRuleset(Class type) {
        // Starts from the parent's rules so the default attribute handling is kept, and only adds
        // method rules on top.
        MetaRuleset metaRuleset = super.createMetaRuleset(type);
        // Each action attribute is bound as a method expression with no parameters that returns
        // String, the shape handleXAction results take. All thirteen action attributes, including
        // previous and next, are registered.
        metaRuleset.addRule(new MethodRule("cancelAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("revertAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("saveAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("saveAndContinueAction",
                                           String.class, new Class[] {}));
        metaRuleset.addRule(new MethodRule("saveAndNextAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("saveAndCreateAnotherAction",
                                           String.class, new Class[] {}));
        metaRuleset.addRule(new MethodRule("saveAndCloseAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("submitAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("continueAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("createAnotherAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("backAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("previousAction", String.class,
                                           new Class[] {}));
        metaRuleset.addRule(new MethodRule("nextAction", String.class,
                                           new Class[] {}));

        // Listener attributes take a single ActionEvent parameter. A null return type is passed
        // because their return value is not used, and the component later tests these expressions
        // for null in its processXActionListener methods.
        metaRuleset.addRule(new MethodRule("cancelActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("revertActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("saveActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("saveAndContinueActionListener",
                                           null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("saveAndNextActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("saveAndCreateAnotherActionListener",
                                           null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("saveAndCloseActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("submitActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("continueActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("createAnotherActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("backActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("previousActionListener", null,
                                           new Class[] { ActionEvent.class }));
        metaRuleset.addRule(new MethodRule("nextActionListener", null,
                                           new Class[] { ActionEvent.class }));
        // Returns the same ruleset object the parent created, now holding the added method rules.
        return metaRuleset;
    }
}
