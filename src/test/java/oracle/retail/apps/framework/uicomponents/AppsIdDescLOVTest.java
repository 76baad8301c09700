/*
 * Tests the id/description LOV by building it from its tag inside a mock faces request that has
 * the test page definition bound. Its value-change and popup-return listeners go to a
 * request-scoped bean that records every event it gets. Each test either types through the
 * validation and update phases or queues an event and runs the application phase. It then checks
 * the model binding, the description's value and disabled state, and what the bean heard.
 */
package oracle.retail.apps.framework.uicomponents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.faces.application.FacesMessage;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The id/description LOV on a page: built by its tag, its definition's id field and LOV bound to it. */
public class AppsIdDescLOVTest {
    /** The page's bean that the LOV's listener attributes name. */
    public static class PageBean {
        /**
         * Events in arrival order; the tests read them by index, so the order in which listeners
         * run matters.
         */
        public final List<Object> heard = new ArrayList<>();

        public void idChanged(ValueChangeEvent event) {
            heard.add(event);
        }

        public void returned(ReturnPopupEvent event) {
            heard.add(event);
        }
    }

    private MockFacesRequest host;
    private final PageBean bean = new PageBean();
    private AppsIdDescLOVComponent lov;
    private RichInputText id;
    private RichInputListOfValues description;

    @BeforeEach
    void openPage() {
        host = new MockFacesRequest();
        // The page definition is bound first so that the #{bindings...} expressions below resolve
        // against it.
        host.bind("oracle_retail_apps_framework_test_TestPageDef");
        // The listener expressions name pageBean, so the bean must be in the request map before
        // any event is dispatched.
        host.facesContext.getExternalContext().getRequestMap().put("pageBean", bean);
        ExpressionFactory expressions = host.application.getExpressionFactory();
        ELContext el = host.facesContext.getELContext();
        AppsIdDescLOVCustomTag tag = new AppsIdDescLOVCustomTag();
        tag.setValueChangeListener(expressions.createMethodExpression(el, "#{pageBean.idChanged}", null,
                                                                     new Class[] { ValueChangeEvent.class }));
        tag.setReturnPopupListener(expressions.createMethodExpression(el, "#{pageBean.returned}", null,
                                                                      new Class[] { ReturnPopupEvent.class }));
        // the page's id field and LOV are its manager id and its manager (a list of the rows' names)
        tag.setInputTextValue(expressions.createValueExpression(el, "#{bindings.ManagerId.inputValue}", Object.class));
        tag.setLovValue(expressions.createValueExpression(el, "#{bindings.Manager.inputValue}", Object.class));
        // Create, set the id, then push the tag's values onto the component's faces bean, all
        // before the definition is included beneath it.
        lov = (AppsIdDescLOVComponent) tag.createComponent();
        lov.setId("store");
        tag.setProperties(lov.getFacesBean());
        host.facesContext.getViewRoot().getChildren().add(lov);
        // Builds the component's definition under it; the id field and the LOV are then taken from
        // those built children.
        IncludeHandler.include(host.facesContext, lov, tag.getViewId());
        id = lov.getIdInputText();
        description = lov.getDescLOV();
    }

    @AfterEach
    void close() {
        host.close();
    }

    /** The user types into a built input: the host validates it (its change event) and updates the model. */
    private void type(javax.faces.component.EditableValueHolder input, String text) {
        // Acts like a post-back: the submitted text is converted and validated, which raises the
        // value-change event, and is then pushed into the bound model by processUpdates.
        input.setSubmittedValue(text);
        host.facesContext.getViewRoot().processValidators(host.facesContext);
        host.facesContext.getViewRoot().processUpdates(host.facesContext);
    }

    @Test
    void typingAnIdClearsAndDisablesTheDescriptionAndPopupReturnsReachTheListeners() {
        // A prior description, so the test can see the id change clear it.
        description.setValue("Main street");
        type(id, "20");

        assertNull(description.getValue());
        assertTrue(description.isDisabled());
        assertEquals("20", host.eval("#{bindings.ManagerId.inputValue}"));
        // Exactly one event, because only the id field changed.
        assertEquals(1, bean.heard.size());
        assertEquals("20", ((ValueChangeEvent) bean.heard.get(0)).getNewValue());
        // A popup return queued on the LOV reaches the bean only when the application phase runs.
        ReturnPopupEvent returned = new ReturnPopupEvent(description);
        returned.queue();
        host.facesContext.getViewRoot().processApplication(host.facesContext);
        assertEquals(returned, bean.heard.get(1));
    }

    @Test
    void typingADescriptionYieldsItsIdAndTheResyncEnablesTheLovOnlyForAnEmptyOrFaultyId() {
        // Typing Ben, the second row, sets the id to "2" (TestDataControl numbers its rows from 1)
        // and replaces the "10" set here.
        id.setValue("10");
        type(description, "Ben");
        assertEquals("2", id.getValue());
        assertTrue(description.isDisabled());

        // With the model id cleared, resync reports the empty string and enables the LOV again.
        host.setValue("#{bindings.ManagerId.inputValue}", null);
        assertEquals("", lov.getResyncState());
        assertFalse(description.isDisabled());
        // A non-empty id with no messages makes the next resync disable the LOV.
        id.setValue("10");
        lov.getResyncState();
        assertTrue(description.isDisabled());
        // An error message on the id field makes the id count as faulty, so resync enables the LOV
        // even though the id is still 10.
        host.facesContext.addMessage(id.getClientId(host.facesContext), new FacesMessage("No store 10"));
        lov.getResyncState();
        assertFalse(description.isDisabled());
    }
}
