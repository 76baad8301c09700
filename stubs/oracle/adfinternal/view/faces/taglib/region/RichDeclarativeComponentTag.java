// Stand-in for the host framework's JSP tag of a declarative component: it builds the component that
// createComponent() gives, lets setProperties(FacesBean) copy the tag's attributes into the component's FacesBean,
// and, at the end of the tag (its body has added the page's facets), includes the component's definition
// (getViewId()) under it; the page's binding is handed the component.
package oracle.adfinternal.view.faces.taglib.region;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.jsp.JspException;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;

import org.apache.myfaces.trinidad.webapp.UIXComponentELTag;

public abstract class RichDeclarativeComponentTag extends UIXComponentELTag {
    @Override
    public String getRendererType() {
        return null;
    }

    /** The path of the component's definition (.jspx). */
    protected abstract String getViewId();

    /** The component this tag builds. */
    protected abstract RichDeclarativeComponent createComponent();

    private ValueExpression binding;

    @Override
    public void setBinding(ValueExpression binding) throws JspException {
        super.setBinding(binding);
        this.binding = binding;
    }

    @Override
    protected UIComponent createComponent(FacesContext context, String newId) {
        RichDeclarativeComponent component = createComponent();
        component.setId(newId);
        component.setValueExpression("binding", binding);
        setProperties(component);
        return component;
    }

    @Override
    public int doEndTag() throws JspException {
        if (getCreated()) {
            IncludeHandler.include(getFacesContext(), getComponentInstance(), getViewId());
        }
        return super.doEndTag();
    }
}
