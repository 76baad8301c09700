package oracle.retail.apps.framework.test;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.context.AdfFacesContext;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The host controller's part in a test: enters a task flow from its definition (new page-flow beans, the input
 * parameters), runs its method-call activities and shows its views, each with the bindings the page map gives it,
 * and makes its backing beans in the request's backingBeanScope.
 */
public class TestTaskFlow {
    private static final String BACKING_BEAN_SCOPE = "backingBeanScope";

    private final MockFacesRequest faces;
    private final String flowId;
    private final Map<String, Element> beans = new HashMap<>();
    private final Map<String, Element> activities = new HashMap<>();

    /** @param flowId the definition's resource path and the flow id, as "/path/Flow.xml#Flow" */
    public TestTaskFlow(MockFacesRequest faces, String flowId, Map<String, Object> parameters) {
        this.faces = faces;
        this.flowId = flowId;
        Element flow;
        try (InputStream in = getClass().getResourceAsStream(flowId.substring(0, flowId.indexOf('#')))) {
            flow = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                                                   .getElementsByTagName("task-flow-definition").item(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Element bean : elements(flow, "managed-bean")) {
            beans.put(text(bean, "managed-bean-name"), bean);
        }
        for (String kind : new String[] { "method-call", "view" }) {
            for (Element activity : elements(flow, kind)) {
                activities.put(activity.getAttribute("id"), activity);
            }
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.clear();
        beans.forEach((name, bean) -> {
            if ("pageFlow".equals(text(bean, "managed-bean-scope"))) {
                pageFlowScope.put(name, create(bean));
            }
        });
        for (Element parameter : elements(flow, "input-parameter-definition")) {
            ELContext el = faces.facesContext.getELContext();
            faces.application.getExpressionFactory().createValueExpression(el, text(parameter, "value"), Object.class)
                 .setValue(el, parameters.get(text(parameter, "name")));
        }
    }

    /** Runs a method-call activity with its bindings current and gives its outcome. */
    public String call(String activityId) {
        bind(flowId + "@" + activityId);
        ELContext el = faces.facesContext.getELContext();
        ExpressionFactory factory = faces.application.getExpressionFactory();
        Object outcome = factory.createMethodExpression(el, text(activities.get(activityId), "method"), Object.class,
                                                        new Class<?>[0]).invoke(el, null);
        return outcome == null ? null : outcome.toString();
    }

    /** Makes the page of a view activity current, with its bindings. */
    public DCBindingContainer view(String activityId) {
        return bind(text(activities.get(activityId), "page"));
    }

    /** A backing bean of the flow, made on first use in this request. */
    @SuppressWarnings("unchecked")
    public <T> T bean(String name) {
        Map<String, Object> requestScope = faces.facesContext.getExternalContext().getRequestMap();
        Map<String, Object> scope = (Map<String, Object>) requestScope.computeIfAbsent(BACKING_BEAN_SCOPE,
                                                                                    k -> new HashMap<>());
        return (T) scope.computeIfAbsent(name, k -> create(beans.get(name)));
    }

    private DCBindingContainer bind(String path) {
        DCBindingContainer bindings = BindingContext.getCurrent().findBindingContainerByPath(path);
        faces.facesContext.getExternalContext().getRequestMap().put("bindings", bindings);
        return bindings;
    }

    private static Object create(Element bean) {
        try {
            return Class.forName(text(bean, "managed-bean-class")).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Iterable<Element> elements(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagName(name);
        List<Element> list = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    private static String text(Element parent, String name) {
        return parent.getElementsByTagName(name).item(0).getTextContent().trim();
    }
}
