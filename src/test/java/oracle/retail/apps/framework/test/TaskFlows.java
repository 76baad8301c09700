package oracle.retail.apps.framework.test;

import java.beans.FeatureDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.faces.context.FacesContext;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.context.AdfFacesContext;

import org.w3c.dom.Element;

/**
 * The host controller's part: enters a task flow of the task-flow definitions on the classpath (the path of its id,
 * e.g. WEB-INF/x/Flow.xml): its input parameters go to the page-flow scope, its page-flow beans are made (with their
 * managed properties) the first time #{pageFlowScope.X} is resolved, and a method-call default activity runs.
 */
public class TaskFlows extends ELResolver {
    private final Map<String, Element> beans = new HashMap<>();

    /**
     * Enters a new instance of the flow with these input parameters: its beans are made anew. Gives the outcome of its
     * default activity when that is a method call.
     */
    public String enter(String taskFlowId, Map<String, Object> parameters) {
        Element flow = definition(taskFlowId);
        for (Element bean : DCBindingContainer.children(flow)) {
            if ("managed-bean".equals(bean.getTagName())) {
                beans.put(text(bean, "managed-bean-name"), bean);
                pageFlowScope().remove(text(bean, "managed-bean-name"));
            }
        }
        for (Element input : DCBindingContainer.children(flow)) {
            if ("input-parameter-definition".equals(input.getTagName())) {
                String name = text(input, "name");
                String target = text(input, "value");
                pageFlowScope().put(target.substring("#{pageFlowScope.".length(), target.length() - 1), parameters.get(name));
            }
        }
        String activity = text(flow, "default-activity");
        for (Element call : DCBindingContainer.children(flow)) {
            if ("method-call".equals(call.getTagName()) && activity.equals(call.getAttribute("id"))) {
                FacesContext context = FacesContext.getCurrentInstance();
                Object result = context.getApplication().getExpressionFactory()
                                       .createMethodExpression(context.getELContext(), text(call, "method"), Object.class,
                                                               new Class<?>[0])
                                       .invoke(context.getELContext(), null);
                return String.valueOf(result);
            }
        }
        return activity;
    }

    private static Element definition(String taskFlowId) {
        String[] parts = taskFlowId.split("#");
        try (InputStream in = TaskFlows.class.getResourceAsStream(parts[0])) {
            Element config = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Element flow : DCBindingContainer.children(config)) {
                if (parts[1].equals(flow.getAttribute("id"))) {
                    return flow;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read the task flow " + taskFlowId, e);
        }
        throw new IllegalArgumentException("No task flow " + taskFlowId);
    }

    private static String text(Element parent, String name) {
        Element child = DCBindingContainer.child(parent, name);
        return child == null ? null : child.getTextContent().trim();
    }

    private static Map<String, Object> pageFlowScope() {
        return AdfFacesContext.getCurrentInstance().getPageFlowScope();
    }

    /** #{pageFlowScope}: the page-flow scope, where a bean of an entered flow is made the first time it is read. */
    @Override
    public Object getValue(ELContext context, Object base, Object property) {
        if (base != null || !"pageFlowScope".equals(property)) {
            return null;
        }
        context.setPropertyResolved(true);
        Map<String, Object> scope = pageFlowScope();
        return new AbstractMap<String, Object>() {
            @Override
            public Object get(Object name) {
                Element bean = beans.get(name);
                if (bean != null && !scope.containsKey(name)) {
                    scope.put((String) name, create(bean));
                }
                return scope.get(name);
            }

            @Override
            public Object put(String name, Object value) {
                return scope.put(name, value);
            }

            @Override
            public Set<Entry<String, Object>> entrySet() {
                return scope.entrySet();
            }
        };
    }

    private static Object create(Element bean) {
        try {
            Object value = Class.forName(text(bean, "managed-bean-class")).getDeclaredConstructor().newInstance();
            for (Element managed : DCBindingContainer.children(bean)) {
                if ("managed-property".equals(managed.getTagName())) {
                    for (PropertyDescriptor p : Introspector.getBeanInfo(value.getClass()).getPropertyDescriptors()) {
                        if (p.getName().equals(text(managed, "property-name"))) {
                            p.getWriteMethod().invoke(value, text(managed, "value"));
                        }
                    }
                }
            }
            return value;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Class<?> getType(ELContext context, Object base, Object property) {
        return null;
    }

    @Override
    public void setValue(ELContext context, Object base, Object property, Object value) {
    }

    @Override
    public boolean isReadOnly(ELContext context, Object base, Object property) {
        return false;
    }

    @Override
    public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
        return null;
    }

    @Override
    public Class<?> getCommonPropertyType(ELContext context, Object base) {
        return null;
    }
}
