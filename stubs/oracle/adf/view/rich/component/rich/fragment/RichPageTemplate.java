// Stand-in for the host framework's page template component: a naming container that keeps the attributes the
// page sets on the template, and its children. While its components are processed (visited), the template is the
// value of its definition's var (the pageTemplateDef of its viewId) in the request scope, as the host has it; the
// bindings its value gives (a page executable of the page's definition) are the current ones for its components, and
// the page's again for the content of the page's facets, where the definition places them (FacetRef).
package oracle.adf.view.rich.component.rich.fragment;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPageTemplate extends UIXPanel implements NamingContainer {
    private transient Object previous;
    /** The var of the template's definition, read once. */
    private transient String var;

    public String getViewId() {
        return (String) getAttributes().get("viewId");
    }

    public void setViewId(String viewId) {
        getAttributes().put("viewId", viewId);
    }

    @Override
    protected void setupVisitingContext(FacesContext context) {
        super.setupVisitingContext(context);
        if (getViewId() != null) {
            previous = context.getExternalContext().getRequestMap().put(var(), this);
        }
    }

    /** The bindings that its visits (which may nest) replaced by those of its value, innermost first. */
    private final transient Deque<Object> replaced = new ArrayDeque<>();

    @Override
    protected void setupChildrenVisitingContext(FacesContext context) {
        super.setupChildrenVisitingContext(context);
        ValueExpression value = getValueExpression("value");
        if (value != null) {
            replaced.push(context.getExternalContext().getRequestMap().put("bindings", value.getValue(context.getELContext())));
        }
    }

    @Override
    protected void tearDownChildrenVisitingContext(FacesContext context) {
        if (getValueExpression("value") != null) {
            context.getExternalContext().getRequestMap().put("bindings", replaced.pop());
        }
        super.tearDownChildrenVisitingContext(context);
    }

    /** Where its definition places a facet of the page (af:facetRef): the facet's content has the page's bindings. */
    public static class FacetRef extends UIXPanel {
        private final transient Deque<Object> replaced = new ArrayDeque<>();

        @Override
        protected void setupChildrenVisitingContext(FacesContext context) {
            super.setupChildrenVisitingContext(context);
            UIComponent template = getParent();
            while (!(template instanceof RichPageTemplate)) {
                template = template.getParent();
            }
            replaced.push(context.getExternalContext().getRequestMap().put("bindings",
                                                                           ((RichPageTemplate) template).replaced.peek()));
        }

        @Override
        protected void tearDownChildrenVisitingContext(FacesContext context) {
            context.getExternalContext().getRequestMap().put("bindings", replaced.pop());
            super.tearDownChildrenVisitingContext(context);
        }
    }

    @Override
    protected void tearDownVisitingContext(FacesContext context) {
        if (getViewId() != null) {
            Map<String, Object> requestScope = context.getExternalContext().getRequestMap();
            if (previous == null) {
                requestScope.remove(var());
            } else {
                requestScope.put(var(), previous);
            }
        }
        super.tearDownVisitingContext(context);
    }

    /** The var of the template's definition. */
    private String var() {
        if (var != null) {
            return var;
        }
        try (InputStream in = RichPageTemplate.class.getResourceAsStream(getViewId())) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            var = ((org.w3c.dom.Element) factory.newDocumentBuilder().parse(in)
                                                 .getElementsByTagNameNS("*", "pageTemplateDef").item(0)).getAttribute("var");
            return var;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + getViewId(), e);
        }
    }
}
