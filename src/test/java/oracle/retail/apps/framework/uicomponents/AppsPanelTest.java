package oracle.retail.apps.framework.uicomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.event.ActionEvent;

import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.Test;

/** The apps panel on a page: built by its tag, its definition included; its buttons dispatch through it. */
public class AppsPanelTest {
    /** The page's bean that the panel's save attributes name. */
    public static class PageBean {
        public final List<Object> heard = new ArrayList<>();

        public String save() {
            heard.add("save");
            return "saved";
        }

        public void onSave(ActionEvent event) {
            heard.add(event);
        }
    }

    @Test
    void saveRunsTheBoundActionAndListenerAndCancelShowsItsPopup() {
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

            ActionEvent save = new ActionEvent(panel.findComponent("save"));
            panel.processSaveActionListener(save);
            assertEquals("saved", panel.processSave());
            assertEquals(List.of(save, "save"), bean.heard);

            panel.processCancelActionListener(new ActionEvent(panel.findComponent("cancel")));
            assertNull(panel.processCancel());
            assertEquals(2, bean.heard.size());
            assertEquals(1, host.scripts.size());
            assertTrue(host.scripts.get(0).contains("findComponent('pnl:confirmCancel')"));
        }
    }
}
