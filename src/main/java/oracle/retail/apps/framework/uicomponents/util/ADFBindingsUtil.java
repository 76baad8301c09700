package oracle.retail.apps.framework.uicomponents.util;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.binding.ControlBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;

public class ADFBindingsUtil implements Serializable {
    private static final long serialVersionUID = 1L;
    private ADFBindingsUtil() {
    }

    public static DCBindingContainer getDCBindingContainer() {
        // Unchecked cast: throws ClassCastException if the page's container is not a
        // DCBindingContainer.
        return (DCBindingContainer)getBindingContainer();
    }
    
    public static BindingContainer getBindingContainer() {
        // Resolves the current page's bindings via EL; a missing container fails fast instead of
        // returning null.
        BindingContainer bc = (BindingContainer)ADFFacesUtil.resolveExpressionValue("#{bindings}");
        if(bc==null){
            throw new RuntimeException("Binding container not found.");   
        }
        return bc;
    }
    
    public static void refreshBindings(){
        getBindingContainer().refresh();
    }
    
    /**
     * For a given ADF/MDS data control found in the PageDef, return the application module ///NOPMD
     * @param dataControlName from PageDef
     * @return the application module that is a part of the data control name ///NOPMD
     */
    public static ApplicationModule getApplicationModuleForDataControl(String dataControlName) {
        // The data control name is concatenated into the EL expression, so it must be a valid EL
        // identifier; a name that does not resolve yields null rather than an exception.
        return (ApplicationModule)ADFFacesUtil.resolveExpressionValue("#{data." 
            + dataControlName + ".dataProvider}");
    }

    /**
     * Get the value of an attribute binding based on the attribute alias
     * defined in the PageDef file.
     * 
     * @param attributeName
     */
    public static Object getBoundAttributeValue(final String attributeName) {
        AttributeBinding ab = getAttributeBinding(attributeName);
        // getAttributeBinding never returns null, so no check is needed here.
        return ab.getInputValue();
    }

    /**
     * Set the value of an attribute binding based on the attribute alias
     * defined in the page def file.
     * 
     * @param attributeName
     * @param value
     */
    public static void setBoundAttributeValue(final String attributeName, final Object value) {
        AttributeBinding ab = getAttributeBinding(attributeName);
        ab.setInputValue(value);
    }

    public static AttributeBinding getAttributeBinding(final String attributeName) {
        BindingContainer bc = getBindingContainer();
        ControlBinding ctrlBinding = bc.getControlBinding(attributeName);
        if (ctrlBinding == null) {
            throw new RuntimeException("Attribute binding " + attributeName + 
                " not found.");
        }
        // A binding that exists but is of another kind (for example a list or tree binding) is
        // rejected with its actual class in the message.
        if (ctrlBinding instanceof AttributeBinding) {
            return (AttributeBinding)ctrlBinding;
        }
        throw new RuntimeException(attributeName + " is not a " + 
            AttributeBinding.class + 
            "  It is of type " + ctrlBinding.getClass());
    }
    
    public static DCIteratorBinding getIteratorBinding(String name){
        DCIteratorBinding iter = getDCBindingContainer().findIteratorBinding(name);
        if(iter == null){
            throw new RuntimeException("Iterator "+name+" not found.");   
        }
        return iter;
    }

    public static void refreshIterator(String iteratorBindingName) {
        DCIteratorBinding iteratorBinding = getIteratorBinding(iteratorBindingName);
        // Re-runs the query before refreshing so the iterator reflects current data; -1 is passed
        // unchanged as the refresh flag.
        iteratorBinding.executeQuery();
        iteratorBinding.refresh(-1);
    }

    public static Object getIteratorBindingDataProvider(String iteratorBinding) {
        DCIteratorBinding iterBinding = getIteratorBinding(iteratorBinding);
        return iterBinding.getDataControl().getDataProvider();
    }

    /**
     * Calls a pageDef Operation.
     * 
     * @param operationBindingName 
     * @param inParamMap parameters added to the operation before it is executed
     * @return Returns the result from executing the operation binding.
     */
    public static Object invokeBoundOperation(final String operationBindingName,
                                              final Map<String, Object> inParamMap) {
        OperationBinding op = getOperationBinding(operationBindingName);
        // Values already in the params map stay unless overwritten by a key in inParamMap; a null
        // map throws NullPointerException.
        op.getParamsMap().putAll(inParamMap);
        return op.execute();
    }

    public static OperationBinding getOperationBinding(final String name){
        OperationBinding op = getDCBindingContainer().getOperationBinding(name);
        if(op == null){
            throw new RuntimeException("Operation binding "+name+" not found.");   
        }
        return op;
    }
    
    public static void refreshTreeBinding(String expression){
        // A non-null value of another type throws ClassCastException here before the null check is
        // reached.
        FacesCtrlHierBinding binding = (FacesCtrlHierBinding) ADFFacesUtil.resolveExpressionValue(expression);
        if(binding == null) {
            throw new RuntimeException("Unable to refresh binding control.  Expression "+expression+" does not resolve to a "+FacesCtrlHierBinding.class+" instance. ");   
        }
        binding.refreshControl();
    }
    
    public static BindingContainer getBindingsContOfOtherPage(String pageUsageId){
        // Looks up another page's container by its page usage id from the data scope.
        BindingContainer binding = (BindingContainer)ADFFacesUtil.resolveExpressionValue("#{data."
            +pageUsageId+"}");
        if(binding == null){
            throw new RuntimeException("Binding container not found for other page.");  
        }
        return binding;
    }
    
    /**
     * Executes an operationBinding and populates the passed in params.  On errors they are
     * printed, passed to the OpBindingErrorHandler if one is given, and null is returned.
     * 
     * @param opBindingName
     * @param errorHandler
     * @param params
     * @return the operation result, or null if the operation had errors
     */
    public static Object executeOperationBinding(final String opBindingName, final OpBindingErrorHandler errorHandler,
                                                 final OpBindingParam... params) {
        return executeOperationBinding(getOperationBinding(opBindingName), errorHandler, params);
    }
    
    /**
     * Executes an operationBinding and populates the passed in params.  On errors they are
     * printed, passed to the OpBindingErrorHandler if one is given, and null is returned.
     * 
     * @param op
     * @param errorHandler
     * @param params
     * @return the operation result, or null if the operation had errors
     */
    public static Object executeOperationBinding(final OperationBinding op, final OpBindingErrorHandler errorHandler,
                                                 final OpBindingParam... params) {
        // Params are put into the shared map before execution, so entries left from an earlier
        // call on the same binding remain unless overwritten.
        if(params != null) {
            for(OpBindingParam param:params) {
                op.getParamsMap().put(param.getKey(), param.getValue());
            }
        }
        op.execute();
        // Errors are reported through the binding rather than thrown, so failure must be detected
        // after execute.
        if (op.getErrors() != null && !op.getErrors().isEmpty()) {
            List<Throwable> errors = op.getErrors();
            for (Throwable t : errors) {
                // Every error is printed even when a handler is given; the handler receives the
                // same list afterwards.
                t.printStackTrace();
            }
            if (errorHandler != null) {
                errorHandler.handleErrors(errors);
            } 
            // Null signals failure, so callers cannot tell an error from an operation that
            // legitimately returns null.
            return null;
        } 
        return op.getResult();
    }
}
