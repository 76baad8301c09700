/*
 * Tests the apps panel built from its tag in a mock faces request, with its save action and save
 * listener bound to a recording bean and a cancel popup id set. After including the definition, it
 * sets a title and short description on the tag and applies them again. It checks that the built
 * header and Save button show those values. It then clicks Save and Cancel by queuing action
 * events and running the application phase, and checks the call order and the script that Cancel
 * emits.
 */
package oracle.retail.apps.framework.uicomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.junit.jupiter.api.Test;

/** The apps panel on a page: built by its tag, its definition included; its buttons dispatch through it. */
public class AppsPanelTest {
    /** The page's bean that the panel's save attributes name. */
    public static class PageBean {
        public final List<Object> heard = new ArrayList<>();

        /**
         * The outcome it returns is not checked; only the call is recorded.
         */
        public String save() {
            heard.add("save");
            return "saved";
        }

        public void onSave(ActionEvent event) {
            heard.add(event);
        }
    }

    @Test
    void clickingTheBuiltSaveRunsTheBoundListenerAndActionAndCancelShowsItsPopup() {
        try (MockFacesRequest host = new MockFacesRequest()) {
            PageBean bean = new PageBean();
            host.facesContext.getExternalContext().getRequestMap().put("pageBean", bean);
            ExpressionFactory expressions = host.application.getExpressionFactory();
            ELContext el = host.facesContext.getELContext();
            AppsPanelTag tag = new AppsPanelTag();
            tag.setSaveAction(expressions.createMethodExpression(el, "#{pageBean.save}", String.class, new Class[0]));
            tag.setSaveActionListener(expressions.createMethodExpression(el, "#{pageBean.onSave}", null,
                                                                         new Class[] { ActionEvent.class }));
            tag.setCancelPopupId(expressions.createValueExpression("confirmCancel", String.class));
            AppsPanelComponent panel = (AppsPanelComponent) tag.createComponent();
            panel.setId("pnl");
            tag.setProperties(panel.getFacesBean());
            host.facesContext.getViewRoot().getChildren().add(panel);
            IncludeHandler.include(host.facesContext, panel, tag.getViewId());

            // the built header and button keep the page's values, read through the definition's attrs
            tag.setTitle(expressions.createValueExpression("Store", String.class));
            tag.setSaveShortDesc(expressions.createValueExpression("Save the store", String.class));
            // This second setProperties runs after the children were built, so the checks show
            // that the children pick up later changes to the panel's values.
            tag.setProperties(panel.getFacesBean());
            assertEquals("Store", ((RichPanelHeader) panel.findComponent("ph")).getText());
            UIXCommand save = (UIXCommand) panel.findComponent("save");
            assertEquals("Save the store", save.getAttributes().get("shortDesc"));

            // a click on the built Save runs the page's listener, then its action, through the component
            ActionEvent click = new ActionEvent(save);
            click.queue();
            host.facesContext.getViewRoot().processApplication(host.facesContext);
            // The listener runs before the action, so the list is the click event followed by
            // "save", in that order.
            assertEquals(List.of(click, "save"), bean.heard);

            UIXCommand cancel = (UIXCommand) panel.findComponent("cancel");
            new ActionEvent(cancel).queue();
            host.facesContext.getViewRoot().processApplication(host.facesContext);
            // Cancel calls neither bean method, so the size stays 2.
            assertEquals(2, bean.heard.size());
            assertEquals(1, host.scripts.size());
            // Cancel adds one script instead, which finds the popup by its id under the panel's
            // naming container, "pnl:confirmCancel".
            assertTrue(host.scripts.get(0).contains("findComponent('pnl:confirmCancel')"));
        }
    }
}
