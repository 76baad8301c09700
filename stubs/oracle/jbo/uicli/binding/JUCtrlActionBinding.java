// Stand-in for the host framework's action binding. A page definition's methodAction runs the named method of its
// data control's bean by reflection, with its NamedData parameters: a value put in the params map wins over the
// NDValue expression. Errors are kept in getErrors(), not thrown, and reported through the binding container to its
// error handler; the exceptions the container keeps then become the page's messages. After the method has run, the
// contextual events the methodAction names are raised with its result as payload. An InstanceName going on past the
// data control's dataProvider names a nested module, reached through its getter (dataProvider.ConversationAM1:
// getConversationAM1()).
package oracle.jbo.uicli.binding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;

import oracle.binding.OperationBinding;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;

import org.w3c.dom.Element;

public class JUCtrlActionBinding extends DCControlBinding implements OperationBinding {
    private static final Map<String, Class<?>> PRIMITIVES = new HashMap<>();
    static {
        for (Class<?> type : new Class<?>[] { int.class, long.class, boolean.class, double.class, float.class,
                                              short.class, byte.class, char.class }) {
            PRIMITIVES.put(type.getName(), type);
        }
    }

    private final String dataControlName;
    private final String methodName;
    private final String instanceName;
    private final List<String[]> namedData = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object> paramsMap = new HashMap<>();
    private final List<Throwable> errors = new ArrayList<>();
    private Object result;
    private final int actionId;

    /** The row actions of an iterator binding (actionId 40 = CreateInsert, 30 = RemoveCurrentRow). */
    public static final int ACTION_CREATE_INSERT_ROW = 40;
    public static final int ACTION_REMOVE_CURRENT_ROW = 30;

    /** A built-in row action on the iterator binding's row set, run by doIt(). */
    public JUCtrlActionBinding(Object control, DCIteratorBinding iteratorBinding, int actionId) {
        super(null, null, iteratorBinding);
        this.dataControlName = null;
        this.methodName = null;
        this.instanceName = null;
        this.actionId = actionId;
    }

    public void doIt() {
        RowSetIterator rows = getIteratorBinding().getRowSetIterator();
        if (actionId == ACTION_CREATE_INSERT_ROW) {
            Row row = rows.createRow();
            rows.insertRow(row);
            rows.setCurrentRow(row);
        } else if (actionId == ACTION_REMOVE_CURRENT_ROW) {
            rows.removeCurrentRow();
        } else {
            // Only these two actions run here; the framework's action binding also handles
            // navigation and other row actions.
            throw new UnsupportedOperationException("Row action " + actionId);
        }
    }

    public JUCtrlActionBinding(DCBindingContainer bindingContainer, Element methodAction) {
        super(bindingContainer, methodAction.getAttribute("id"), null);
        this.actionId = 0;
        this.dataControlName = methodAction.getAttribute("DataControl");
        this.methodName = methodAction.getAttribute("MethodName");
        this.instanceName = methodAction.getAttribute("InstanceName");
        for (Element data : DCBindingContainer.children(methodAction)) {
            if (data.getTagName().endsWith("NamedData")) {
                namedData.add(new String[] { data.getAttribute("NDName"), data.getAttribute("NDType"),
                                             data.hasAttribute("NDValue") ? data.getAttribute("NDValue") : null });
            }
        }
        for (Element event : DCBindingContainer.children(DCBindingContainer.child(methodAction, "events"))) {
            events.add(event.getAttribute("name"));
        }
    }

    @Override
    public Map getParamsMap() {
        return paramsMap;
    }

    @Override
    public Object execute() {
        errors.clear();
        result = null;
        try {
            DCDataControl dataControl = getBindingContainer().getBindingContext().findDataControl(dataControlName);
            if (dataControl == null) {
                throw new IllegalStateException("No data control " + dataControlName + " for operation " + getName());
            }
            Object target = dataControl.getDataProvider();
            int nested = instanceName.indexOf(".dataProvider.");
            if (nested >= 0) {
                for (String usage : instanceName.substring(nested + ".dataProvider.".length()).split("\\.")) {
                    target = target.getClass().getMethod("get" + usage).invoke(target);
                }
            }
            Class<?>[] types = new Class<?>[namedData.size()];
            Object[] args = new Object[namedData.size()];
            for (int i = 0; i < args.length; i++) {
                String[] data = namedData.get(i);
                types[i] = PRIMITIVES.containsKey(data[1]) ? PRIMITIVES.get(data[1])
                                                           : Class.forName(data[1], true, target.getClass().getClassLoader());
                args[i] = paramsMap.containsKey(data[0]) ? paramsMap.get(data[0])
                                                         : getBindingContainer().evaluateParameter(data[2], true);
            }
            Method method = target.getClass().getMethod(methodName, types);
            result = method.invoke(target, args);
            for (String event : events) {
                getBindingContainer().getBindingContext().raiseEvent(event, result);
            }
        } catch (InvocationTargetException e) {
            errors.add(e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            errors.add(e);
        }
        for (Throwable error : errors) {
            getBindingContainer().reportException(error instanceof Exception ? (Exception) error : new RuntimeException(error));
        }
        getBindingContainer().reportErrors();
        return result;
    }

    @Override
    public List getErrors() {
        return errors;
    }

    @Override
    public Object getResult() {
        return result;
    }
}
