// Stand-in for the host framework's binding helpers.
package oracle.adf.model.binding;

import javax.el.ELContext;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;

public final class DCUtil {
    private DCUtil() {
    }

    /** Evaluates an EL expression (#{...}) in the current Faces context, where #{bindings} and #{data} resolve. */
    public static Object elEvaluate(BindingContext bindingContext, DCBindingContainer bindingContainer, String expression) {
        FacesContext context = FacesContext.getCurrentInstance();
        ELContext elContext = context.getELContext();
        return context.getApplication().getExpressionFactory().createValueExpression(elContext, expression, Object.class)
                      .getValue(elContext);
    }
}
