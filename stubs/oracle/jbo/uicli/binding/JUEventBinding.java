// Stand-in for the host framework's event binding: a page definition's eventBinding gives a listener of the type
// it names; each call of the listener raises the binding's contextual events, with the event's customPayLoad (EL)
// as payload, or the listener's argument where it names none.
package oracle.jbo.uicli.binding;

import java.lang.reflect.Proxy;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;

import org.w3c.dom.Element;

public class JUEventBinding extends DCControlBinding {
    private final Element eventBinding;

    public JUEventBinding(DCBindingContainer bindingContainer, Element eventBinding) {
        super(bindingContainer, eventBinding.getAttribute("id"), null);
        this.eventBinding = eventBinding;
    }

    public Object getListener() {
        try {
            Class<?> type = Class.forName(eventBinding.getAttribute("Listener"), true,
                                          Thread.currentThread().getContextClassLoader());
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                for (Element event : DCBindingContainer.children(DCBindingContainer.child(eventBinding, "events"))) {
                    Object payload = event.hasAttribute("customPayLoad")
                                     ? getBindingContainer().evaluateParameter(event.getAttribute("customPayLoad"), true)
                                     : args == null || args.length == 0 ? null : args[0];
                    getBindingContainer().getBindingContext().raiseEvent(event.getAttribute("name"), payload);
                }
                return null;
            });
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No listener type for event binding " + getName(), e);
        }
    }
}
