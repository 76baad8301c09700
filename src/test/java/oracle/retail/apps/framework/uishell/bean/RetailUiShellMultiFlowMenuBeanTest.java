package oracle.retail.apps.framework.uishell.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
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
        template.getAttributes().put("menuTitle", "Quick Create");
        template.getAttributes().put("menuFlow1Title", "Order");
        template.getAttributes().put("menuFlow2Title", "Transfer");
        template.getAttributes().put("menuFlow2Default", true);
        TestShell.include(faces, template, null);
        return (RichSelectOneChoice) template.findComponent("multiFlowChoice");
    }

    @Test
    void theChoiceStartsAtTheDefaultFlowThenAtTheLastOneChosen() {
        RichSelectOneChoice choice = menu();
        assertEquals("Transfer", choice.getValue());
        assertEquals(2, faces.eval("#{RetailUiShellMultiFlowMenuBean.multiFlowMenuItemListSize}"));

        new ValueChangeEvent(choice, "Transfer", "Order").queue();
        faces.invokeApplication();
        faces.nextRequest();
        assertEquals("Order", menu().getValue());
    }
}
