/*
 * Tests the info tile built from its tag in a mock faces request. The title, value, unit and
 * server listener type are set as literal expressions, and the selection listener is bound to a
 * recording bean. After the definition is included, it checks the default flags and that the three
 * text children show the page's values. It then checks that a client event on the tile's inner
 * layout, dispatched in the application phase, reaches the bean.
 */
package oracle.retail.apps.framework.uicomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.el.ExpressionFactory;
import javax.faces.component.ValueHolder;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.Test;

/** The info tile on a page: built by its tag, its definition included. */
public class AppsInfoTileTest {
    /** The page's bean that the tile's selection listener names. */
    public static class PageBean {
        public final List<Object> heard = new ArrayList<>();

        public void tileSelected(ClientEvent event) {
            heard.add(event);
        }
    }

    @Test
    void theBuiltTileShowsItsValuesAndItsClientEventRunsTheSelectionListener() {
        // try-with-resources closes the request even when an assertion fails.
        try (MockFacesRequest host = new MockFacesRequest()) {
            PageBean bean = new PageBean();
            // The bean is put in the request map before the listener expression is evaluated at
            // dispatch.
            host.facesContext.getExternalContext().getRequestMap().put("pageBean", bean);
            AppsInfoTileTag tag = new AppsInfoTileTag();
            ExpressionFactory expressions = host.application.getExpressionFactory();
            tag.setTileSelectionListener(expressions.createMethodExpression(host.facesContext.getELContext(),
                                                                            "#{pageBean.tileSelected}", null,
                                                                            new Class[] { ClientEvent.class }));
            tag.setTitle(expressions.createValueExpression("Sales", String.class));
            tag.setValue(expressions.createValueExpression("1200", String.class));
            tag.setUnit(expressions.createValueExpression("USD", String.class));
            // This type is the same as the type of the client event queued below, "tileSelected".
            tag.setTileSelectionServerListenerType(expressions.createValueExpression("tileSelected", String.class));
            AppsInfoTileComponent tile = (AppsInfoTileComponent) tag.createComponent();
            tile.setId("sales");
            tag.setProperties(tile.getFacesBean());
            host.facesContext.getViewRoot().getChildren().add(tile);
            // Builds the definition's children under the tile; tt, tv, tu and tile are looked up
            // among them below.
            IncludeHandler.include(host.facesContext, tile, tag.getViewId());

            // the page sets none of the tile's flags: the definition's defaults hold
            assertFalse(tile.getSelected());
            assertTrue(tile.getVisible());
            assertEquals(List.of("Sales", "1200", "USD"),
                         List.of(((ValueHolder) tile.findComponent("tt")).getValue(),
                                 ((ValueHolder) tile.findComponent("tv")).getValue(),
                                 ((ValueHolder) tile.findComponent("tu")).getValue()));
            // the browser raises the tile's client event on its layout; the server listener hands it on
            ClientEvent selected = new ClientEvent(tile.findComponent("tile"), "tileSelected", Map.of());
            // A queued event is delivered only when processApplication broadcasts it.
            selected.queue();
            host.facesContext.getViewRoot().processApplication(host.facesContext);

            // The bean heard exactly the queued event, and only once.
            assertEquals(List.of(selected), bean.heard);
        }
    }
}
