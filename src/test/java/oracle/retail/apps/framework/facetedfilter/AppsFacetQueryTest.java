/*
 * Checks that a faceted query, built from its tag with its definition included under it, queues
 * the action of its inner command when its session is reinitialised, and does not run it at once.
 */
package oracle.retail.apps.framework.facetedfilter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.apache.myfaces.trinidad.component.UIXCommand;

import org.junit.jupiter.api.Test;

/** The faceted query on a page: built by its tag, its definition included. */
class AppsFacetQueryTest {

    @Test
    void reInitialisingQueuesTheActionOfTheInnerCommand() {
        try (MockFacesRequest host = new MockFacesRequest()) {
            AppsFacetQueryTag tag = new AppsFacetQueryTag();
            AppsFacetQueryComponent query = (AppsFacetQueryComponent) tag.createComponent();
            query.setId("fq");
            tag.setProperties(query.getFacesBean());
            host.facesContext.getViewRoot().getChildren().add(query);
            // Includes the tag's view so the inner command dc_ctb3 exists to be found.
            IncludeHandler.include(host.facesContext, query, tag.getViewId());
            UIXCommand command = (UIXCommand) query.findComponent("dc_ctb3");
            List<ActionEvent> heard = new ArrayList<>();
            command.addActionListener(heard::add);

            query.reInitializeFacetedFilterSession();
            assertTrue(heard.isEmpty());
            // Broadcasting the queued events delivers exactly one action event, and it comes from
            // that command.
            host.facesContext.getViewRoot().processApplication(host.facesContext);

            assertEquals(1, heard.size());
            assertEquals(command, heard.get(0).getComponent());
        }
    }
}
