// Stand-in for the host framework's binding container: the bindings of one page definition (its iterator
// executables, methodAction, attributeValues, tree, listOfValues, searchRegion and eventBinding bindings), found by
// name; as a Map it answers #{bindings.<name>}. EL parameters (${...} or #{...}) are evaluated in the current Faces
// context. Its event map names the consumers of contextual events: handler bindings, or bean methods (EL). Reported
// exceptions go to the error handler; those it keeps become the page's messages (reportErrors). Its parameters and
// the page-phase listener of its ControllerClass serve the page's lifecycle. Its taskFlow executables are the regions
// of the page: each is a container under this one (with the flow its taskFlowId names, its parametersMap, its Refresh,
// and the page-flow scope of the flow it runs), and the page a region shows has its container under the region's, one
// for each flow the region runs. Its page executables are the page templates the page uses: each gives the container
// of the template's page definition (the page map's for its viewId), under this one. While a page's consumers run, the
// page-flow scope of its region is the current one.
package oracle.adf.model.binding;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierBinding;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlLOVBinding;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlSearchBinding;

import oracle.binding.BindingContainer;
import oracle.binding.ControlBinding;
import oracle.binding.OperationBinding;

import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlAttrsBinding;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DCBindingContainer extends AbstractMap<String, Object> implements BindingContainer {
    private final BindingContext bindingContext;
    private final String name;
    private final Map<String, DCIteratorBinding> iterators = new LinkedHashMap<>();
    private final Map<String, DCControlBinding> controls = new LinkedHashMap<>();
    private final List<Exception> exceptions = new ArrayList<>();
    private final Map<String, List<Element>> eventConsumers = new LinkedHashMap<>();
    private final Map<String, DCParameter> parameters = new LinkedHashMap<>();
    private final String controllerClass;
    private final Map<String, DCBindingContainer> regions = new LinkedHashMap<>();
    /** Its page executables: id -> the viewId of the page template. */
    private final Map<String, String> pages = new LinkedHashMap<>();
    private final DCBindingContainer regionContainer;
    /** Of a region: its taskFlow executable, and the page-flow scope of the flow it runs. */
    private Element taskFlow;
    private Map<String, Object> pageFlowScope;
    /** The request attribute under which Trinidad keeps the current page-flow scope. */
    private static final String CURRENT_PAGE_FLOW_SCOPE = "org.apache.myfaces.trinidadinternal.context.PageFlowScope";

    public DCBindingContainer(BindingContext bindingContext, String name, Element pageDefinition) {
        this(bindingContext, name, pageDefinition, null);
    }

    /** The container of a page definition (or, without one, of a region) shown in the given region container. */
    public DCBindingContainer(BindingContext bindingContext, String name, Element pageDefinition,
                              DCBindingContainer regionContainer) {
        this.bindingContext = bindingContext;
        this.name = name;
        this.regionContainer = regionContainer;
        controllerClass = pageDefinition == null ? "" : pageDefinition.getAttribute("ControllerClass");
        if (pageDefinition == null) {
            return;
        }
        for (Element executable : children(child(pageDefinition, "executables"))) {
            if ("taskFlow".equals(localName(executable))) {
                String id = executable.getAttribute("id");
                DCBindingContainer region = new DCBindingContainer(bindingContext, id, null, this);
                region.taskFlow = executable;
                regions.put(id, region);
            }
            if ("page".equals(localName(executable))) {
                pages.put(executable.getAttribute("id"), executable.getAttribute("viewId"));
            }
            if ("iterator".equals(localName(executable))) {
                iterators.put(executable.getAttribute("id"),
                              new JUIteratorBinding(this, executable.getAttribute("id"),
                                                    executable.getAttribute("DataControl"),
                                                    executable.getAttribute("Binds")));
            }
        }
        for (Element binding : children(child(pageDefinition, "bindings"))) {
            String id = binding.getAttribute("id");
            switch (localName(binding)) {
            case "methodAction":
                controls.put(id, new JUCtrlActionBinding(this, binding));
                break;
            case "attributeValues":
                controls.put(id, new JUCtrlAttrsBinding(this, id, findIteratorBinding(binding.getAttribute("IterBinding")),
                                                        child(child(binding, "AttrNames"), "Item").getAttribute("Value")));
                break;
            case "searchRegion":
                controls.put(id, new FacesCtrlSearchBinding(this, id));
                break;
            case "eventBinding":
                controls.put(id, new JUEventBinding(this, binding));
                break;
            case "tree":
                FacesCtrlHierBinding tree = new FacesCtrlHierBinding(this, id,
                                                                     (JUIteratorBinding) findIteratorBinding(binding.getAttribute("IterBinding")));
                tree.readTypeBindings(binding);
                controls.put(id, tree);
                break;
            case "listOfValues":
                controls.put(id, new FacesCtrlLOVBinding(this, binding));
                break;
            default:
                break;
            }
        }
        readEventMap(child(pageDefinition, "eventMap"));
        for (Element parameter : children(child(pageDefinition, "parameters"))) {
            parameters.put(parameter.getAttribute("id"), new DCParameter(this, parameter.getAttribute("value")));
        }
    }

    public DCParameter findParameter(String parameterName) {
        return parameters.get(parameterName);
    }

    /** A new instance of the page's page-phase listener (ControllerClass), or null when the page names none. */
    public PagePhaseListener createPagePhaseListener() {
        if (controllerClass.isEmpty()) {
            return null;
        }
        try {
            return (PagePhaseListener) Class.forName(controllerClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create the page controller " + controllerClass, e);
        }
    }

    private void readEventMap(Element eventMap) {
        for (Element event : children(eventMap)) {
            List<Element> consumers = eventConsumers.computeIfAbsent(event.getAttribute("name"), n -> new ArrayList<>());
            for (Element producer : children(event)) {
                consumers.addAll(children(producer));
            }
        }
    }

    /**
     * Runs the consumers that the event map names for the event: each consumer's handler binding, with the
     * parameters of the consumer (EL, where #{data.payLoad} is the event's payload), where its handleCondition (EL)
     * holds. This container is the current one while its consumers run.
     */
    public void handleEvent(String eventName) {
        Map<String, Object> request = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
        Object current = request.put("bindings", this);
        DCBindingContainer region = this;
        while (region != null && region.pageFlowScope == null) {
            region = region.regionContainer;
        }
        Object scope = region == null ? null : request.put(CURRENT_PAGE_FLOW_SCOPE, region.pageFlowScope);
        try {
            for (Element consumer : eventConsumers.getOrDefault(eventName, List.of())) {
                handle(consumer);
            }
        } finally {
            request.put("bindings", current);
            if (region != null) {
                request.put(CURRENT_PAGE_FLOW_SCOPE, scope);
            }
        }
    }

    private void handle(Element consumer) {
        String condition = consumer.getAttribute("handleCondition");
        if (!condition.isEmpty() && !Boolean.TRUE.equals(evaluateParameter(condition, true))) {
            return;
        }
        if (consumer.getAttribute("handler").matches("[#$]\\{.*\\}")) {
            invokeHandler(consumer);
        } else {
            OperationBinding handler = getOperationBinding(consumer.getAttribute("handler"));
            for (Element parameter : children(child(consumer, "parameters"))) {
                handler.getParamsMap().put(parameter.getAttribute("name"),
                                           evaluateParameter(parameter.getAttribute("value"), true));
            }
            handler.execute();
        }
    }

    /** Runs a consumer whose handler is a bean method (EL), with the values of its parameters as arguments. */
    private void invokeHandler(Element consumer) {
        List<Element> parameters = children(child(consumer, "parameters"));
        Object[] arguments = new Object[parameters.size()];
        Class<?>[] types = new Class<?>[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = evaluateParameter(parameters.get(i).getAttribute("value"), true);
            types[i] = Object.class;
        }
        FacesContext context = FacesContext.getCurrentInstance();
        try {
            context.getApplication().getExpressionFactory()
                   .createMethodExpression(context.getELContext(), "#" + consumer.getAttribute("handler").substring(1),
                                           null, types)
                   .invoke(context.getELContext(), arguments);
        } catch (RuntimeException e) {
            reportException(e);
        }
    }

    /** The first child element with this local name, or null. */
    public static Element child(Element parent, String localName) {
        for (Element element : children(parent)) {
            if (localName.equals(localName(element))) {
                return element;
            }
        }
        return null;
    }

    /** The child elements, in document order; none for a null parent. */
    public static List<Element> children(Element parent) {
        List<Element> elements = new ArrayList<>();
        if (parent != null) {
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element) {
                    elements.add((Element) node);
                }
            }
        }
        return elements;
    }

    private static String localName(Element element) {
        return element.getLocalName() != null ? element.getLocalName() : element.getTagName();
    }

    public String getName() {
        return name;
    }

    public BindingContext getBindingContext() {
        return bindingContext;
    }

    public DCIteratorBinding findIteratorBinding(String iteratorName) {
        return iterators.get(iteratorName);
    }

    public DCControlBinding findCtrlBinding(String bindingName) {
        return controls.get(bindingName);
    }

    @Override
    public ControlBinding getControlBinding(String bindingName) {
        return findCtrlBinding(bindingName);
    }

    @Override
    public OperationBinding getOperationBinding(String bindingName) {
        DCControlBinding binding = controls.get(bindingName);
        return binding instanceof OperationBinding ? (OperationBinding) binding : null;
    }

    /** Runs the query of every iterator that has not run yet. */
    @Override
    public void refresh() {
        for (DCIteratorBinding iterator : iterators.values()) {
            iterator.refresh(0);
        }
    }

    /** Hands the exception to the error handler that DataBindings.cpx names; without one it is kept. */
    public void reportException(Exception exception) {
        DCErrorHandlerImpl handler = bindingContext.getErrorHandler();
        if (handler != null) {
            handler.reportException(this, exception);
        } else {
            cacheException(exception);
        }
    }

    public void cacheException(Exception exception) {
        exceptions.add(exception);
    }

    /**
     * Shows the kept exceptions as error messages of the page and forgets them, as the host's page lifecycle does; here
     * where a page's bindings become current and after an operation has run.
     */
    public void reportErrors() {
        for (Exception exception : exceptions) {
            String message = exception.getLocalizedMessage() != null ? exception.getLocalizedMessage() : exception.toString();
            FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null));
        }
        exceptions.clear();
    }

    /** Evaluates an EL expression (${...} or #{...}); any other text is its own value. */
    public Object evaluateParameter(String expression, boolean isEL) {
        if (expression == null || !(expression.startsWith("${") || expression.startsWith("#{"))) {
            return expression;
        }
        return DCUtil.elEvaluate(bindingContext, this, "#" + expression.substring(1));
    }

    /**
     * The container that holds this one: of the region that shows this page, or of the page that holds this region or
     * uses this page template.
     */
    public DCBindingContainer getRegionContainer() {
        return regionContainer;
    }

    /** The containers of its regions (its taskFlow executables). */
    public List<DCBindingContainer> getRegions() {
        return new ArrayList<>(regions.values());
    }

    /** Whether a row of its iterators, or of the pages its regions show, changed since it was queried. */
    public boolean isDirty() {
        for (DCIteratorBinding iterator : iterators.values()) {
            if (iterator.isDirty()) {
                return true;
            }
        }
        for (DCBindingContainer region : regions.values()) {
            for (DCBindingContainer page : bindingContext.findBindingContainers(region)) {
                if (page.isDirty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Of a region: the task flow its taskFlowId names (EL evaluated). */
    public Object getTaskFlowId() {
        return evaluateParameter(taskFlow.getAttribute("taskFlowId"), true);
    }

    /** Of a region: whether it shows its flow again from the start when the values of its parameters change. */
    public boolean isRefreshIfNeeded() {
        return "ifNeeded".equals(taskFlow.getAttribute("Refresh"));
    }

    /** Of a region: the input parameters its parametersMap and its parameter elements give (EL evaluated). */
    public Map<String, Object> getParametersMap() {
        Object parameters = evaluateParameter(taskFlow.getAttribute("parametersMap"), true);
        Map<String, Object> values = parameters instanceof Map ? new HashMap<>((Map<String, Object>) parameters)
                                                               : new HashMap<>();
        NodeList given = taskFlow.getElementsByTagName("parameter");
        for (int i = 0; i < given.getLength(); i++) {
            Element parameter = (Element) given.item(i);
            values.put(parameter.getAttribute("id"), evaluateParameter(parameter.getAttribute("value"), true));
        }
        return values;
    }

    /** Of a region: the page-flow scope of the flow it runs, which the region's view port keeps. */
    public Map<String, Object> getPageFlowScope() {
        return pageFlowScope;
    }

    /** Of a region: it runs a flow anew, whose pages get containers of their own (BindingContext.release). */
    public void setPageFlowScope(Map<String, Object> pageFlowScope) {
        bindingContext.release(this);
        this.pageFlowScope = pageFlowScope;
    }

    @Override
    public Object get(Object key) {
        Object found = controls.get(key);
        if (found == null) {
            found = regions.get(key);
        }
        if (found == null && pages.containsKey(key)) {
            found = bindingContext.findBindingContainerByPath(pages.get(key), this);
        }
        return found != null ? found : iterators.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return controls.containsKey(key) || regions.containsKey(key) || pages.containsKey(key) || iterators.containsKey(key);
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return Collections.emptySet();
    }
}
