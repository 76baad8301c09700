/*
 * Checks that MessagesUtil validates an input's submitted value and queues a bundle error against
 * it, and that its texts come from the bundle with their tokens filled in. The input sits directly
 * under the view root, with no naming container, so its messages are filed under its plain id qty.
 */
package oracle.retail.apps.framework.uicomponents.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MessagesUtilTest {
    private final MockFacesRequest faces = new MockFacesRequest();

    @AfterEach
    void close() {
        faces.close();
    }

    @Test
    void addsAnErrorMessageWithTheBundleText() {
        RichInputText input = new RichInputText();
        input.setId("qty");
        faces.facesContext.getViewRoot().getChildren().add(input);

        input.setSubmittedValue("15");
        // A whole number passes and queues nothing.
        assertTrue(MessagesUtil.validatePrecision(input, "Quantity"));
        input.setSubmittedValue("1.5");
        // A fraction fails.
        assertFalse(MessagesUtil.validatePrecision(input, "Quantity"));

        List<FacesMessage> messages = faces.facesContext.getMessageList("qty");
        // Only the failing call queued a message; the field's label appears in its summary.
        assertEquals(1, messages.size());
        assertEquals(FacesMessage.SEVERITY_ERROR, messages.get(0).getSeverity());
        assertEquals("Quantity must be a positive whole number.", messages.get(0).getSummary());
    }

    @Test
    void textsComeFromTheBundleWithTheirTokens() {
        // The ATTRIBUTE_NAME token is replaced from the map.
        assertEquals("Select a value for Store.", MessagesUtil.getEmptySelectionErrorMessage(Map.of("ATTRIBUTE_NAME", "Store")));
        // With no map the token stays in the text as written.
        assertEquals("A value is required for {ATTRIBUTE_NAME}.", MessagesUtil.getUniqueDisplayIDErrorMessage(null));
        // A key the bundle lacks gives this fallback text.
        assertEquals("Default", MessagesUtil.getText("NO_SUCH_KEY"));
    }
}
