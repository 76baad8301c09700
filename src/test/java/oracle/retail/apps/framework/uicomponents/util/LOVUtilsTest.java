/*
 * Checks that LOVUtils turns a separated string of values into the matching rows of an iterator,
 * and a row list back into a string.
 */
package oracle.retail.apps.framework.uicomponents.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.Test;

class LOVUtilsTest {

    @Test
    void selectedValuesBecomeRowsAndBackAgain() {
        try (MockFacesRequest faces = new MockFacesRequest()) {
            faces.bind("oracle_retail_apps_framework_test_TestPageDef");
            DCIteratorBinding rows = ADFBindingsUtil.getIteratorBinding("RowsIterator");

            // Four values give two rows: the repeated value counts once and one value matches no
            // row.
            List<Row> selected = LOVUtils.convertStringToRowList("Ben;Anna;Ben;Zoe", ";", rows, "selectedNames", "Name", String.class);

            assertEquals(2, selected.size());
            // Joined with ';', in the rows' order rather than the input's.
            assertEquals("Anna;Ben", LOVUtils.convertRowListToString(selected, "Name", String.class));
            // An empty string gives an empty list.
            assertEquals(0, LOVUtils.convertStringToRowList("", ";", rows, "selectedNames", "Name", String.class).size());
        }
    }
}
