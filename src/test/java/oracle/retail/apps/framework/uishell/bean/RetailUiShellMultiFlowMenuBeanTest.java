/*
 * Checks the multi-flow menu template through the bean behind it: the choice starts at the flow
 * marked default, picking another flow shows that flow's content instead, and the pick is what a
 * later request starts from. menu builds the template afresh on each call, and shownFlow reads
 * which flow's panel is rendered.
 */
package oracle.retail.apps.framework.uishell.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.retail.apps.framework.test.MockFacesRequest;
import oracle.retail.apps.framework.test.TestShell;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RetailUiShellMultiFlowMenuBeanTest {
    private final MockFacesRequest faces = new MockFacesRequest();

    @AfterEach
    void close() {
        faces.close();
    }

    /** The multi-flow menu template of a page, with two flows, the second one default: its built choice. */
    private RichSelectOneChoice menu() {
        RichPageTemplate template = new RichPageTemplate();
        template.setId("menu");
        template.setViewId("/oracle/retail/apps/framework/uishell/pagetemplate/RetailUiShellMultiFlowMenu.jspx");
        // The flow titles are what the choice's value holds, as Transfer and Order in the test
        // show.
        template.getAttributes().put("menuTitle", "Quick Create");
        template.getAttributes().put("menuFlow1Title", "Order");
        template.getAttributes().put("menuFlow2Title", "Transfer");
        // Makes the second flow the one the choice starts at.
        template.getAttributes().put("menuFlow2Default", true);
        // the page's flows
        for (String flow : new String[] { "menuFlow1", "menuFlow2" }) {
            RichOutputText content = new RichOutputText();
            // Each facet's content carries its facet name, so shownFlow can tell the flows apart.
            content.setValue(flow);
            template.getFacets().put(flow, content);
        }
        // Builds the template's view in the request; the choice is then found inside the template.
        TestShell.include(faces, template, null);
        return (RichSelectOneChoice) template.findComponent("multiFlowChoice");
    }

    /** The page's flow that the template shows beside the choice. */
    private static Object shownFlow(RichSelectOneChoice choice) {
        // The first rendered sibling panel of the choice holds the shown flow; its first child is
        // that flow's output text.
        for (UIComponent panel : choice.getParent().getChildren()) {
            if (panel != choice && panel.isRendered()) {
                return ((RichOutputText) panel.getChildren().get(0)).getValue();
            }
        }
        // No panel besides the choice is rendered.
        return null;
    }

    @Test
    void theChoiceStartsAtTheDefaultFlowThenAtTheLastOneChosen() {
        RichSelectOneChoice choice = menu();
        assertEquals("Transfer", choice.getValue());
        // The bean lists both flows.
        assertEquals(2, faces.eval("#{RetailUiShellMultiFlowMenuBean.multiFlowMenuItemListSize}"));
        assertEquals("menuFlow2", shownFlow(choice));

        // the user picks Order: the template shows its flow, and the choice is remembered
        choice.setValue("Order");
        // The value is set first, then the change event is queued with the old and new titles, as
        // a submit from the page would do.
        new ValueChangeEvent(choice, "Transfer", "Order").queue();
        faces.invokeApplication();
        assertEquals("menuFlow1", shownFlow(choice));
        // In a new request a freshly built menu starts at the remembered Order, not at the default
        // Transfer.
        faces.nextRequest();
        assertEquals("Order", menu().getValue());
    }
}
