/*
 * Exercises the static lookups of ADFBindingsUtil against a test page definition bound at the
 * start of each test. Operation, attribute and iterator bindings are found by name, and a name
 * that is missing or of the wrong kind throws a RuntimeException rather than returning null. The
 * last test binds nothing, so only a lookup of a named page definition succeeds there.
 */
package oracle.retail.apps.framework.uicomponents.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestDataControl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ADFBindingsUtilTest {
    private static final String PAGE = "oracle_retail_apps_framework_test_TestPageDef";

    private final MockFacesRequest faces = new MockFacesRequest();

    @AfterEach
    void close() {
        faces.close();
    }

    @Test
    void runsAnOperationBindingThroughItsDataControl() {
        faces.bind(PAGE);

        // The second argument is the error handler, none here; greet builds its greeting from the
        // name parameter.
        assertEquals("Hello Anna", ADFBindingsUtil.executeOperationBinding("greet", null, new OpBindingParam("name", "Anna")));
        // The iterator's data provider is the test's data control instance.
        assertTrue(ADFBindingsUtil.getIteratorBindingDataProvider("RowsIterator") instanceof TestDataControl);
    }

    @Test
    void anOperationThatFailsGivesNullAndHandsItsErrorsOn() {
        faces.bind(PAGE);
        List<Throwable> handled = new ArrayList<>();

        // A null name makes greet fail: the result is null and the handler receives the errors as
        // a collection, hence addAll.
        assertNull(ADFBindingsUtil.executeOperationBinding("greet", handled::addAll, new OpBindingParam("name", null)));
        assertEquals("no name", handled.get(0).getMessage());
        assertThrows(RuntimeException.class, () -> ADFBindingsUtil.getOperationBinding("missing"));
    }

    @Test
    void attributeBindingsReadAndWriteTheCurrentRow() {
        faces.bind(PAGE);

        assertEquals("Anna", ADFBindingsUtil.getBoundAttributeValue("Name"));
        ADFBindingsUtil.setBoundAttributeValue("Name", "Ann");
        // The write through the attribute binding reaches the iterator's current row.
        assertEquals("Ann", ADFBindingsUtil.getIteratorBinding("RowsIterator").getCurrentRow().getAttribute("Name"));
        assertThrows(RuntimeException.class, () -> ADFBindingsUtil.getAttributeBinding("missing"));
        // greet is bound as an operation, so the attribute lookup refuses it with a message naming
        // the wrong kind.
        RuntimeException notAttribute = assertThrows(RuntimeException.class, () -> ADFBindingsUtil.getAttributeBinding("greet"));
        assertTrue(notAttribute.getMessage().contains("is not a"));
        assertThrows(RuntimeException.class, () -> ADFBindingsUtil.getIteratorBinding("missing"));
    }

    @Test
    void withoutPageBindingsOnlyOtherPagesAreFound() {
        // No bind in this test, so there is no current binding container.
        assertThrows(RuntimeException.class, ADFBindingsUtil::getBindingContainer);
        // A page definition named explicitly is still found; an unknown name throws.
        assertNotNull(ADFBindingsUtil.getBindingsContOfOtherPage(PAGE));
        assertThrows(RuntimeException.class, () -> ADFBindingsUtil.getBindingsContOfOtherPage("unknownPageDef"));
    }
}
