package oracle.retail.apps.framework.uishell.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RetailUiShellMultiFlowMenuBeanTest {
    private final MockFacesRequest faces = new MockFacesRequest();

    @AfterEach
    void close() {
        faces.close();
    }

    /** The multi-flow menu template of a page, with two flows, the second one default. */
    private RetailUiShellMultiFlowMenuBean menu() {
        RichPageTemplate template = new RichPageTemplate();
        template.getAttributes().put("menuTitle", "Quick Create");
        template.getAttributes().put("menuFlow1Title", "Order");
        template.getAttributes().put("menuFlow2Title", "Transfer");
        template.getAttributes().put("menuFlow1Default", false);
        template.getAttributes().put("menuFlow2Default", true);
        template.getAttributes().put("menuFlow3Default", false);
        RichPanelGridLayout grid = new RichPanelGridLayout();
        template.getChildren().add(grid);
        faces.facesContext.getViewRoot().getChildren().add(template);
        RetailUiShellMultiFlowMenuBean bean = new RetailUiShellMultiFlowMenuBean();
        bean.setEntireMultiFlowPanelGrid(grid);
        return bean;
    }

    @Test
    void theChoiceStartsAtTheDefaultFlowThenAtTheLastOneChosen() {
        RetailUiShellMultiFlowMenuBean bean = menu();
        RichSelectOneChoice choice = new RichSelectOneChoice();
        bean.setMultiFlowOneChoice(choice);
        assertEquals("Transfer", choice.getValue());
        assertEquals(2, bean.getMultiFlowMenuItemListSize());

        bean.handleMultiFlowMenuRender(new ValueChangeEvent(choice, "Transfer", "Order"));
        faces.nextRequest();
        RetailUiShellMultiFlowMenuBean next = menu();
        RichSelectOneChoice nextChoice = new RichSelectOneChoice();
        next.setMultiFlowOneChoice(nextChoice);
        assertEquals("Order", nextChoice.getValue());
    }
}
