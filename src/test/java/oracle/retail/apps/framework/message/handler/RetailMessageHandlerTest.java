package oracle.retail.apps.framework.message.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.JboException;
import oracle.jbo.RowInconsistentException;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.uicomponents.util.MessagesUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RetailMessageHandlerTest {
    private final MockFacesRequest faces = new MockFacesRequest().login("jane", "buyer");

    @AfterEach
    void close() {
        faces.close();
    }

    @Test
    void aRowChangedByAnotherUserBecomesTheRecordInUseMessageAndOtherExceptionsGoOn() {
        DCBindingContainer bindings = faces.bind("oracle_retail_apps_framework_uishell_appswitcher_AppSwitcherPageDef");

        bindings.reportException(new RowInconsistentException("changed"));
        assertEquals(MessagesUtil.getText("RETAIL_APPS_CMN_REC_IN_USE_TRY_AGAIN"),
                     faces.facesContext.getMessageList().get(0).getDetail());

        JboException other = new JboException("failed");
        bindings.reportException(other);
        assertEquals(1, faces.facesContext.getMessageList().size());
        // handed on to the default handler, which throws it when made to
        assertSame(other, assertThrows(JboException.class, () -> new RetailMessageHandler(true).reportException(bindings, other)));
    }
}
