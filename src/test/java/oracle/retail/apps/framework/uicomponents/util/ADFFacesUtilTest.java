/*
 * Covers ADFFacesUtil's EL helpers, its component and template lookups, and its decimal hint
 * helpers. findsComponentsAndTheirTemplate builds a tree in the view root, the template pt holding
 * the declarative component dc holding the output out, so lookups from the root and from out can
 * be checked against known ancestors. The number hints are checked with comma as decimal separator
 * and dot for grouping.
 */
package oracle.retail.apps.framework.uicomponents.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.faces.component.UIOutput;

import oracle.adf.view.rich.component.fragment.UIXDeclarativeComponent;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ADFFacesUtilTest {
    private final MockFacesRequest faces = new MockFacesRequest();

    @AfterEach
    void close() {
        faces.close();
    }

    @Test
    void resolvesAndSetsElValues() {
        // Writes, then reads, the same request-scope key.
        ADFFacesUtil.setExpressionValue("#{requestScope.count}", 5);

        assertEquals(5, ADFFacesUtil.resolveExpressionValue("#{requestScope.count}"));
        assertTrue(ADFFacesUtil.isElExpression("#{a.b}"));
        // Only a #{...} expression counts: ${...} does not, nor does text with an expression after
        // other text.
        assertFalse(ADFFacesUtil.isElExpression("${a.b}"));
        assertFalse(ADFFacesUtil.isElExpression("x #{a}"));
    }

    @Test
    void findsComponentsAndTheirTemplate() {
        RichPageTemplate template = new RichPageTemplate();
        template.setId("pt");
        UIXDeclarativeComponent component = new UIXDeclarativeComponent();
        component.setId("dc");
        component.getAttributes().put("tableId", "t1");
        UIOutput output = new UIOutput();
        output.setId("out");
        component.getChildren().add(output);
        template.getChildren().add(component);
        faces.facesContext.getViewRoot().getChildren().add(template);

        assertSame(output, ADFFacesUtil.findUIComponentInRoot("out"));
        assertNull(ADFFacesUtil.findUIComponentInRoot("none"));
        // With no name, the template is found by walking up from out through dc to pt.
        assertSame(template, ADFFacesUtil.findPageTemplate(output, null));
        RichPageTemplate named = new RichPageTemplate();
        faces.facesContext.getExternalContext().getRequestMap().put("shellTemplate", named);
        // With a name, the request-scope object of that name is returned instead of the ancestor,
        // though it is not in the tree.
        assertSame(named, ADFFacesUtil.findPageTemplate(output, "shellTemplate"));

        // The attribute is read from the declarative component stored under rafComponent.
        faces.facesContext.getExternalContext().getRequestMap().put("rafComponent", component);
        assertEquals("t1", ADFFacesUtil.getDeclarativeCompAttributeVal("tableId"));
        // The ancestors' ids joined with ':' and then the given id: pt, dc, x.
        assertEquals("pt:dc:x", PatternsUtil.getComponentAbsoluteId(component, "x"));
    }

    @Test
    void formatsNumberHints() {
        // Comma as decimal separator, dot for grouping, two fraction digits: the sample number
        // prints as -123.456,12.
        assertEquals("-123.456,12", ADFFacesUtil.createDecimalHintPatternExample("#,##0.00", ',', '.', 2));
        // The same separators swapped into the pattern's symbols: #,##0.00 becomes #.##0,00.
        assertEquals("#.##0,00", ADFFacesUtil.createDecimalHintLocalizedPattern("#,##0.00", ',', '.', 2));
    }
}
