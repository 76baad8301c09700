// Stand-in for the host framework's event binding: its listener, of the type the page definition names, raises the
// binding's contextual events through the binding context, whichever listener method a component calls. The payload
// is the event's customPayLoad (EL) where it has one, else the listener's argument.
package oracle.jbo.uicli.binding;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;

import org.w3c.dom.Element;

public class JUEventBinding extends DCControlBinding {
    private final String listenerType;
    private final Map<String, String> events = new LinkedHashMap<>();

    public JUEventBinding(DCBindingContainer bindingContainer, Element eventBinding) {
        super(bindingContainer, eventBinding.getAttribute("id"), null);
        this.listenerType = eventBinding.getAttribute("Listener");
        for (Element event : DCBindingContainer.children(DCBindingContainer.child(eventBinding, "events"))) {
            events.put(event.getAttribute("name"), event.hasAttribute("customPayLoad") ? event.getAttribute("customPayLoad") : null);
        }
    }

    public Object getListener() {
        Class<?> type;
        try {
            type = Class.forName(listenerType, true, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No listener type " + listenerType + " for event binding " + getName(), e);
        }
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0]
                       : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : getName();
            }
            for (Map.Entry<String, String> event : events.entrySet()) {
                Object payload = event.getValue() != null ? getBindingContainer().evaluateParameter(event.getValue(), true)
                                 : args == null || args.length == 0 ? null : args[0];
                getBindingContainer().getBindingContext().raiseEvent(event.getKey(), payload);
            }
            return null;
        });
    }
}
