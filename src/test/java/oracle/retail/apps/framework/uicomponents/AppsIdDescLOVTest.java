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
        host.facesContext.getExternalContext().getRequestMap().put("pageBean", bean);
        ExpressionFactory expressions = host.application.getExpressionFactory();
        ELContext el = host.facesContext.getELContext();
        AppsIdDescLOVCustomTag tag = new AppsIdDescLOVCustomTag();
        tag.setValueChangeListener(expressions.createMethodExpression(el, "#{pageBean.idChanged}", null,
                                                                     new Class[] { ValueChangeEvent.class }));
        tag.setReturnPopupListener(expressions.createMethodExpression(el, "#{pageBean.returned}", null,
                                                                      new Class[] { ReturnPopupEvent.class }));
        lov = (AppsIdDescLOVComponent) tag.createComponent();
        lov.setId("store");
        tag.setProperties(lov.getFacesBean());
        host.facesContext.getViewRoot().getChildren().add(lov);
        IncludeHandler.include(host.facesContext, lov, tag.getViewId());
        id = lov.getIdInputText();
        description = lov.getDescLOV();
    }

    @AfterEach
    void close() {
        host.close();
    }

    @Test
    void changingTheIdClearsAndDisablesTheDescriptionAndPopupReturnsReachTheListeners() {
        description.setValue("Main street");
        ValueChangeEvent change = new ValueChangeEvent(id, "10", "20");
        lov.idChanged(change);

        assertNull(description.getValue());
        assertTrue(description.isDisabled());
        ReturnPopupEvent returned = new ReturnPopupEvent(description);
        lov.processReturn(returned);
        assertEquals(List.of(change, returned), bean.heard);
    }

    @Test
    void choosingADescriptionClearsTheIdAndTheResyncEnablesTheLovOnlyForAnEmptyOrFaultyId() {
        id.setValue("10");
        lov.idDescLOVValueChanged(new ValueChangeEvent(description, null, "Main street"));
        assertNull(id.getValue());
        assertTrue(description.isDisabled());

        assertEquals("", lov.getResyncState());
        assertFalse(description.isDisabled());
        id.setValue("10");
        lov.getResyncState();
        assertTrue(description.isDisabled());
        host.facesContext.addMessage(id.getClientId(host.facesContext), new FacesMessage("No store 10"));
        lov.getResyncState();
        assertFalse(description.isDisabled());
    }
}
