/*
 * Checks that an LOVBinding built from a page definition's list binding reports its attribute,
 * type, display columns and its search and table bindings. The page definition is bound first so
 * the #{bindings.Manager} expression can resolve. try-with-resources closes the request even when
 * an assertion fails.
 */
package oracle.retail.apps.framework.uicomponents.lov;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import oracle.jbo.Row;
import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.Test;

class LOVBindingTest {

    @Test
    void givesTheListColumnsAndItsSearchAndTableBindings() {
        try (MockFacesRequest faces = new MockFacesRequest()) {
            faces.bind("oracle_retail_apps_framework_test_TestPageDef");
            LOVBinding lov = new LOVBinding(faces.application.getExpressionFactory()
                                                .createValueExpression(faces.facesContext.getELContext(),
                                                                       "#{bindings.Manager}", Object.class));

            assertEquals("Manager", lov.getAttributeName());
            assertSame(String.class, lov.getAttributeType());
            assertArrayEquals(new String[] { "Name" }, lov.getColumns());
            assertEquals("RowsByName", lov.getQueryBinding().getName());
            // One iterator instance serves both the search binding and the table binding.
            assertSame(lov.getTableBinding().getIteratorBinding(), lov.getQueryBinding().getIteratorBinding());
            Row[] listRows = lov.getTableBinding().getIteratorBinding().getAllRowsInRange();
            // The list's rows by Name, in range order.
            assertEquals("[Anna, Ben]", Arrays.toString(Arrays.stream(listRows).map(row -> row.getAttribute("Name")).toArray()));
        }
    }
}
