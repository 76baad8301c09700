package oracle.retail.apps.framework.uicomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
    void selectingTheTileRunsTheSelectionListener() {
        try (MockFacesRequest host = new MockFacesRequest()) {
            PageBean bean = new PageBean();
            host.facesContext.getExternalContext().getRequestMap().put("pageBean", bean);
            AppsInfoTileTag tag = new AppsInfoTileTag();
            tag.setTileSelectionListener(host.application.getExpressionFactory()
                                                         .createMethodExpression(host.facesContext.getELContext(),
                                                                                 "#{pageBean.tileSelected}", null,
                                                                                 new Class[] { ClientEvent.class }));
            AppsInfoTileComponent tile = (AppsInfoTileComponent) tag.createComponent();
            tile.setId("sales");
            tag.setProperties(tile.getFacesBean());
            host.facesContext.getViewRoot().getChildren().add(tile);
            IncludeHandler.include(host.facesContext, tile, tag.getViewId());

            // the page sets none of the tile's flags: the definition's defaults hold
            assertFalse(tile.getSelected());
            assertTrue(tile.getVisible());
            ClientEvent selected = new ClientEvent(tile, Map.of());
            tile.onTileSelected(selected);

            assertEquals(List.of(selected), bean.heard);
        }
    }
}
