/*
 * Checks how model exceptions reach the user as Faces messages. A row changed by another user
 * becomes the record-in-use text, and other exceptions appear only once the page's bindings are
 * made current. A failing favorites call made through the shell adds one message naming
 * RAF_FAVORITES.
 */
package oracle.retail.apps.framework.message.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.JboException;
import oracle.jbo.RowInconsistentException;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;
import oracle.retail.apps.framework.uishell.common.RetailUiShellManager;
import oracle.retail.apps.framework.uishell.publicmodel.common.FavoriteItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RetailMessageHandlerTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    private List<String> messages() {
        return faces.facesContext.getMessageList().stream().map(m -> m.getSummary()).collect(Collectors.toList());
    }

    @Test
    void aRowChangedByAnotherUserBecomesTheRecordInUseMessageAndOtherExceptionsShowWhenThePageIsBound() {
        String usage = "oracle_retail_apps_framework_uishell_appswitcher_AppSwitcherPageDef";
        DCBindingContainer bindings = faces.bind(usage);

        // The record-in-use text is expected in the message's detail, not its summary.
        bindings.reportException(new RowInconsistentException("changed"));
        assertEquals(MessagesUtil.getText("RETAIL_APPS_CMN_REC_IN_USE_TRY_AGAIN"),
                     faces.facesContext.getMessageList().get(0).getDetail());

        // handed on to the default handler, which keeps it until the page's bindings are made current
        bindings.reportException(new JboException("failed"));
        // Still one message: the JboException is kept and not yet shown.
        assertEquals(1, messages().size());
        // Binding the page again reports the kept exception, with its text as the summary.
        faces.bind(usage);
        assertEquals("failed", messages().get(1));
        // A second bind adds nothing, so a kept exception is shown once.
        faces.bind(usage);
        assertEquals(2, messages().size());
    }

    @Test
    void aFailingModelCallReachesTheHandlerThroughTheBindingsAndTheUserSeesIt() {
        RetailUiShellManager shell = TestShell.start(faces, Map.of());
        // another row already has the id the next favorite gets
        FavoriteItem taken = new FavoriteItem();
        taken.setFavItemId(TestShell.rootModule().getNextFavItemId() + 1);
        taken.setApplicationCode("Retail");
        taken.setUserId("joe");
        taken.setSequenceNumber(1);
        taken.setRefItemId(TestShell.TASKS + "|help");
        TestShell.rootModule().addFavorite(taken);
        int before = messages().size();

        // Expected to fail and add exactly one message; the assertion below passes that message's
        // text as its failure message.
        shell.getFavoritesModel().setUserFavoriteStatus("orders", shell.getTaskMenuModel(TestShell.TASKS), true);
        assertEquals(before + 1, messages().size());
        assertTrue(messages().get(before).contains("RAF_FAVORITES"), messages().get(before));
    }
}
