// Stand-in for the host framework's page template component: a naming container that keeps the attributes the
// page sets on the template, and its children. While its components are processed (visited), the template is the
// value of its definition's var (the pageTemplateDef of its viewId) in the request scope, as the host has it.
package oracle.adf.view.rich.component.rich.fragment;

import java.io.InputStream;
import java.util.Map;

import javax.faces.component.NamingContainer;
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
