// Stand-in for the host framework's BindingContext: one per session (session attribute "data"). It reads the
// registries named by META-INF/adfm.xml files on the classpath (DataBindings.cpx: page-definition usages and
// data-control usages), builds a page's binding container from its page definition on first use, and makes a
// data control of each bean class the cpx names, or through the data-control factory a dc entry names (FactoryClass,
// with the module definition as path and its Configuration). The error handler is the cpx's ErrorHandlerClass. As a
// Map it answers #{data.<usageId>} and #{data.<dataControl>}, and #{data.payLoad} while a contextual event is
// handled. The page a region shows has its container under the region's container, until the region runs a flow anew.
package oracle.adf.model;

import java.io.InputStream;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.bc4j.DataControlFactoryImpl;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCErrorHandlerImpl;

import oracle.binding.BindingContainer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BindingContext extends AbstractMap<String, Object> {
    private static final String SESSION_KEY = "data";
    private static final String REQUEST_BINDINGS_KEY = "bindings";
    private static final String PAYLOAD_KEY = "payLoad";

    private final Map<String, String> pageDefinitionPaths = new HashMap<>();
    private final Map<String, String> dataControlClasses = new HashMap<>();
    private final Map<String, String> pageUsages = new HashMap<>();
    private final Map<String, DCBindingContainer> bindingContainers = new HashMap<>();
    private final Map<String, DCDataControl> dataControls = new HashMap<>();
    private final Map<String, String[]> dataControlFactories = new HashMap<>();
    private String errorHandlerClass;
    private DCErrorHandlerImpl errorHandler;
    private final List<DCBindingContainer> regionPages = new ArrayList<>();
    private Object payLoad;

    private BindingContext() {
        try {
            Enumeration<URL> registries = Thread.currentThread().getContextClassLoader().getResources("META-INF/adfm.xml");
            while (registries.hasMoreElements()) {
                NodeList cpxs = parse(registries.nextElement()).getElementsByTagName("DataBindingRegistry");
                for (int i = 0; i < cpxs.getLength(); i++) {
                    readRegistry(((Element) cpxs.item(i)).getAttribute("path"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read the data binding registries", e);
        }
    }

    private void readRegistry(String path) throws Exception {
        Document cpx = parse(Thread.currentThread().getContextClassLoader().getResource(path));
        NodeList pages = cpx.getElementsByTagName("page");
        for (int i = 0; i < pages.getLength(); i++) {
            Element page = (Element) pages.item(i);
            if (page.hasAttribute("id")) {
                pageDefinitionPaths.put(page.getAttribute("id"), page.getAttribute("path"));
            } else if (page.hasAttribute("usageId")) {
                pageUsages.put(page.getAttribute("path"), page.getAttribute("usageId"));
            }
        }
        NodeList dcs = cpx.getElementsByTagName("dc");
        for (int i = 0; i < dcs.getLength(); i++) {
            Element dc = (Element) dcs.item(i);
            dataControlClasses.put(dc.getAttribute("id"), dc.getAttribute("path"));
            if (dc.hasAttribute("FactoryClass")) {
                dataControlFactories.put(dc.getAttribute("id"),
                                         new String[] { dc.getAttribute("FactoryClass"), dc.getAttribute("Configuration") });
            }
        }
        if (cpx.getDocumentElement().hasAttribute("ErrorHandlerClass")) {
            errorHandlerClass = cpx.getDocumentElement().getAttribute("ErrorHandlerClass");
        }
    }

    static Document parse(URL url) throws Exception {
        if (url == null) {
            throw new IllegalArgumentException("Binding metadata not found");
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try (InputStream in = url.openStream()) {
            return factory.newDocumentBuilder().parse(in);
        }
    }

    public static BindingContext getCurrent() {
        Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        BindingContext context = (BindingContext) session.get(SESSION_KEY);
        if (context == null) {
            context = new BindingContext();
            session.put(SESSION_KEY, context);
        }
        return context;
    }

    /** The binding container of the page being processed: the request attribute "bindings". */
    public BindingContainer getCurrentBindingsEntry() {
        return (BindingContainer) FacesContext.getCurrentInstance().getExternalContext().getRequestMap()
            .get(REQUEST_BINDINGS_KEY);
    }

    public synchronized DCBindingContainer findBindingContainer(String usageId) {
        DCBindingContainer container = bindingContainers.get(usageId);
        if (container == null && pageDefinitionPaths.containsKey(usageId)) {
            container = createBindingContainer(usageId, null);
            bindingContainers.put(usageId, container);
        }
        return container;
    }

    /** The binding container of a page or task-flow activity path that the page map names, or null. */
    public DCBindingContainer findBindingContainerByPath(String path) {
        return pageUsages.containsKey(path) ? findBindingContainer(pageUsages.get(path)) : null;
    }

    /** The container of the page (a path the page map names) that the given region shows, or null. */
    public DCBindingContainer findBindingContainerByPath(String path, DCBindingContainer region) {
        return pageUsages.containsKey(path) ? findBindingContainer(pageUsages.get(path), region) : null;
    }

    /** The container of the page with this usage id that the given region (a taskFlow binding) shows. */
    public synchronized DCBindingContainer findBindingContainer(String usageId, DCBindingContainer region) {
        for (DCBindingContainer container : regionPages) {
            if (container.getName().equals(usageId) && container.getRegionContainer() == region) {
                return container;
            }
        }
        DCBindingContainer container = createBindingContainer(usageId, region);
        regionPages.add(container);
        return container;
    }

    /** The containers of the pages that the region (a taskFlow binding's container) has shown. */
    public synchronized List<DCBindingContainer> findBindingContainers(DCBindingContainer region) {
        List<DCBindingContainer> shown = new ArrayList<>();
        for (DCBindingContainer container : regionPages) {
            if (container.getRegionContainer() == region) {
                shown.add(container);
            }
        }
        return shown;
    }

    /** Releases the containers of the pages the region showed, and of the pages of the regions in them. */
    public synchronized void release(DCBindingContainer region) {
        regionPages.removeIf(page -> {
            for (DCBindingContainer holder = page.getRegionContainer(); holder != null; holder = holder.getRegionContainer()) {
                if (holder == region) {
                    return true;
                }
            }
            return false;
        });
    }

    private DCBindingContainer createBindingContainer(String usageId, DCBindingContainer region) {
        String resource = pageDefinitionPaths.get(usageId).replace('.', '/') + ".xml";
        try {
            Document pageDef = parse(Thread.currentThread().getContextClassLoader().getResource(resource));
            return new DCBindingContainer(this, usageId, pageDef.getDocumentElement(), region);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read the page definition " + resource, e);
        }
    }

    public synchronized DCDataControl findDataControl(String name) {
        DCDataControl dataControl = dataControls.get(name);
        if (dataControl == null && dataControlClasses.containsKey(name)) {
            String[] factory = dataControlFactories.get(name);
            dataControl = factory == null ? new DCDataControl(name, dataControlClasses.get(name))
                                          : ((DataControlFactoryImpl) newInstance(factory[0]))
                                                .createSession(name, dataControlClasses.get(name), factory[1]);
            dataControls.put(name, dataControl);
        }
        return dataControl;
    }

    /** The error handler that DataBindings.cpx names (ErrorHandlerClass), made on first use; null without one. */
    public synchronized DCErrorHandlerImpl getErrorHandler() {
        if (errorHandler == null && errorHandlerClass != null) {
            errorHandler = (DCErrorHandlerImpl) newInstance(errorHandlerClass);
        }
        return errorHandler;
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className, true, Thread.currentThread().getContextClassLoader()).getDeclaredConstructor()
                        .newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create " + className, e);
        }
    }

    /**
     * Raises a contextual event: the page definitions of the page and of the pages its regions show run the consumers
     * their event maps name for the event, with the payload as #{data.payLoad}. A page that is not shown gets no event.
     */
    public void raiseEvent(String eventName, Object payload) {
        Object previous = payLoad;
        payLoad = payload;
        try {
            for (DCBindingContainer page : new ArrayList<>(bindingContainers.values())) {
                page.handleEvent(eventName);
            }
            for (DCBindingContainer regionPage : new ArrayList<>(regionPages)) {
                regionPage.handleEvent(eventName);
            }
        } finally {
            payLoad = previous;
        }
    }

    @Override
    public Object get(Object key) {
        if (PAYLOAD_KEY.equals(key)) {
            return payLoad;
        }
        String name = String.valueOf(key);
        Object found = findBindingContainer(name);
        return found != null ? found : findDataControl(name);
    }

    @Override
    public boolean containsKey(Object key) {
        return pageDefinitionPaths.containsKey(key) || dataControlClasses.containsKey(key);
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        return Collections.emptySet();
    }
}
