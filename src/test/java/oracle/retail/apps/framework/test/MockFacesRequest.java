package oracle.retail.apps.framework.test;

import java.beans.FeatureDescriptor;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Stream;

import javax.el.ELContext;
import javax.el.ELResolver;

import javax.el.ValueExpression;
import javax.faces.FactoryFinder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.component.visit.VisitContext;
import javax.faces.component.visit.VisitHint;
import javax.faces.component.visit.VisitResult;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.render.RenderKitFactory;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.controller.v2.lifecycle.Lifecycle;
import oracle.adf.controller.v2.lifecycle.PagePhaseEvent;
import oracle.adf.controller.v2.lifecycle.PagePhaseListener;
import oracle.adf.model.BindingContext;
import oracle.adf.share.ADFContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichDeck;
import oracle.adfinternal.view.faces.facelets.rich.IncludeHandler;
import oracle.retail.apps.framework.model.RetailAppsModelStore;

import org.apache.myfaces.test.mock.MockApplication22;
import org.apache.myfaces.test.mock.MockExternalContext22;
import org.apache.myfaces.test.mock.MockFacesContext22;
import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockHttpSession;
import org.apache.myfaces.test.mock.MockPrincipal;
import org.apache.myfaces.test.mock.MockRenderKit;
import org.apache.myfaces.test.mock.MockServletContext;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;
import org.apache.myfaces.trinidadinternal.context.RequestContextFactoryImpl;
import org.apache.myfaces.trinidadinternal.el.TrinidadELResolver;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The host's part in a test: one mock servlet request of a session, its Faces context with a view root, the
 * Trinidad request context and the session's binding context, as the host's filters would set them up. The model's
 * store starts with no rows.
 */
public class MockFacesRequest implements AutoCloseable {
    /** The context path of the application. */
    public static final String CONTEXT_PATH = "/retail";

    public final MockServletContext servletContext = new MockServletContext();
    public final MockHttpSession session = new ContainerSession(servletContext);
    public final MockApplication22 application;
    public MockHttpServletRequest request;
    public MockHttpServletResponse response;
    public MockFacesContext22 facesContext;
    private RequestContext requestContext;
    private MockPrincipal user;
    /**
     * Kept so that every later request is given the same roles.
     */
    private final java.util.List<String> roles = new java.util.ArrayList<>();
    /**
     * Applied to the next request only, then cleared.
     */
    private final Map<String, String> nextParameters = new java.util.LinkedHashMap<>();
    /** The outcome of the last action the host's default action listener ran. */
    public Object outcome;

    public MockFacesRequest() {
        // Drops the factories of an earlier test, so the mock factory classes set below are the
        // ones used.
        FactoryFinder.releaseFactories();
        FactoryFinder.setFactory(FactoryFinder.APPLICATION_FACTORY, "org.apache.myfaces.test.mock.MockApplicationFactory");
        FactoryFinder.setFactory(FactoryFinder.FACES_CONTEXT_FACTORY, "org.apache.myfaces.test.mock.MockFacesContextFactory");
        FactoryFinder.setFactory(FactoryFinder.RENDER_KIT_FACTORY, "org.apache.myfaces.test.mock.MockRenderKitFactory");
        FactoryFinder.setFactory(FactoryFinder.PARTIAL_VIEW_CONTEXT_FACTORY,
                                 "org.apache.myfaces.test.mock.MockPartialViewContextFactory");
        FactoryFinder.setFactory(FactoryFinder.LIFECYCLE_FACTORY, "org.apache.myfaces.test.mock.lifecycle.MockLifecycleFactory");
        FactoryFinder.setFactory(FactoryFinder.VISIT_CONTEXT_FACTORY, "org.apache.myfaces.test.mock.visit.MockVisitContextFactory");
        FactoryFinder.setFactory(FactoryFinder.TAG_HANDLER_DELEGATE_FACTORY,
                                 "oracle.adfinternal.view.faces.facelets.rich.TagHandlerDelegateFactoryImpl");
        // the host's EL: the whole expression language, not the mock's subset
        application = new MockApplication22() {
            private final javax.el.ExpressionFactory expressions = new com.sun.el.ExpressionFactoryImpl();

            @Override
            public javax.el.ExpressionFactory getExpressionFactory() {
                return expressions;
            }
        };
        // Resolvers are asked in the order added. The scoped-attribute resolver resolves every
        // name without a base, so it must stay last, or the resolvers after it would never be
        // reached.
        application.addELResolver(new MethodResolver());
        application.addELResolver(new ManagedBeanResolver());
        application.addELResolver(new FlowBeanResolver());
        application.addELResolver(new TrinidadELResolver());
        application.addELResolver(new ScopedAttributeResolver());
        // the host's EL on a model row or a tree binding's node: #{row.Name} is the row's attribute of that name
        application.setPropertyResolver(new org.apache.myfaces.test.mock.MockPropertyResolver() {
            @Override
            public Object getValue(Object base, Object property) {
                if (base instanceof RichPageTemplate) {
                    // a page template as its definition's var: its attributes, with their default values
                    return ((RichPageTemplate) base).getAttributes().get(property);
                }
                if (base instanceof oracle.jbo.uicli.binding.JUCtrlHierNodeBinding) {
                    return ((oracle.jbo.uicli.binding.JUCtrlHierNodeBinding) base).getAttribute(String.valueOf(property));
                }
                return base instanceof oracle.jbo.Row ? ((oracle.jbo.Row) base).getAttribute(String.valueOf(property))
                                                      : super.getValue(base, property);
            }
        });
        // the host's default action listener runs the command's action; its outcome is the one navigation takes
        application.setActionListener(event -> {
            javax.el.MethodExpression action = ((javax.faces.component.ActionSource2) event.getComponent()).getActionExpression();
            // No action expression gives a null outcome, and a null outcome navigates nowhere.
            outcome = action == null ? null : action.invoke(facesContext.getELContext(), null);
            if (outcome != null) {
                application.getNavigationHandler().handleNavigation(facesContext, null, String.valueOf(outcome));
            }
        });
        // the host's controller: an outcome within a region goes on along the control flow of the region's flow
        application.setNavigationHandler(new javax.faces.application.NavigationHandler() {
            @Override
            public void handleNavigation(FacesContext context, String fromAction, String outcome) {
                // The nearest enclosing region that shows a flow takes the outcome; if there is
                // none, the outcome is dropped.
                UIComponent region = UIComponent.getCurrentComponent(context);
                while (region != null && !(region instanceof RichRegion && shown.containsKey(region))) {
                    region = region.getParent();
                }
                if (region != null) {
                    try {
                        Shown flow = shown.get(region);
                        proceed((RichRegion) region, flow, flow.view, outcome);
                    } catch (Exception e) {
                        // Wrapped, because handleNavigation cannot throw a checked exception.
                        throw new javax.faces.FacesException(e);
                    }
                }
            }
        });
        ((RenderKitFactory) FactoryFinder.getFactory(FactoryFinder.RENDER_KIT_FACTORY))
            .addRenderKit(RenderKitFactory.HTML_BASIC_RENDER_KIT, new HostRenderKit());
        // Empties every table of the model store's PUBLIC schema, so each test starts with no
        // rows.
        for (String table : RetailAppsModelStore.query("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ?",
                                                       row -> row.getString(1), "PUBLIC")) {
            RetailAppsModelStore.update("DELETE FROM " + table);
        }
        nextRequest();
    }

    /** Ends the current request and starts the next one of the same session. */
    public MockFacesRequest nextRequest() {
        // the page hands its page-flow scope on to the next request, as the page's links and forms do
        String pageFlow = requestContext == null ? ""
                          : requestContext.getPageFlowScopeProvider().encodeCurrentPageFlowScopeURL(facesContext, "");
        // The previous request's contexts are released before new ones replace them.
        release();
        scripts.clear();
        forwardedTo = null;
        // The same session, so session attributes and the binding context carry over to the next
        // request.
        request = new MockHttpServletRequest(session);
        request.setServletContext(servletContext);
        request.setLocale(Locale.US);
        request.setPathElements(CONTEXT_PATH, "/faces", "/test", null);
        request.setUserPrincipal(user);
        if (pageFlow.contains("=")) {
            request.addParameter("_afPfm", pageFlow.substring(pageFlow.indexOf('=') + 1));
        }
        roles.forEach(request::addUserRole);
        nextParameters.forEach(request::addParameter);
        nextParameters.clear();
        // the host's filters hand the Faces servlet a wrapped request
        response = new MockHttpServletResponse();
        // The Faces context sees the wrapped request, so forwards and session id changes go
        // through ContainerRequest.
        MockExternalContext22 external = new MockExternalContext22(servletContext, new ContainerRequest(request), response);
        facesContext = new MockFacesContext22(external);
        facesContext.setApplication(application);
        UIViewRoot root = new UIViewRoot();
        root.setViewId("/test.jspx");
        root.setRenderKitId(RenderKitFactory.HTML_BASIC_RENDER_KIT);
        root.setLocale(Locale.US);
        facesContext.setViewRoot(root);
        requestContext = new RequestContextFactoryImpl().createContext(external);
        // Called only for its effect: it makes the session's binding context before this request
        // uses it.
        BindingContext.getCurrent();
        Map<String, Object> requestScope = external.getRequestMap();
        requestScope.put("securityContext", ADFContext.getCurrent().getSecurityContext());
        // Each get loads the named bundle in the view's locale and returns a new map of its texts.
        // The map lists no entries, so only get works on it.
        requestScope.put("adfBundle", new AbstractMap<String, Object>() {
            @Override
            public Object get(Object baseName) {
                ResourceBundle bundle = ResourceBundle.getBundle(String.valueOf(baseName), facesContext.getViewRoot().getLocale());
                Map<String, Object> texts = new HashMap<>();
                bundle.keySet().forEach(key -> texts.put(key, bundle.getString(key)));
                return texts;
            }

            @Override
            public Set<Map.Entry<String, Object>> entrySet() {
                return Collections.emptySet();
            }
        });
        return this;
    }

    /** The next request carries this parameter, as the query of its URL does. */
    public MockFacesRequest withParameter(String name, String value) {
        nextParameters.put(name, value);
        return this;
    }

    /** Signs a user with these roles in, for this and the next requests. */
    public MockFacesRequest login(String userName, String... userRoles) {
        // The user is replaced, while roles add to those of earlier logins and apply to this
        // request and later ones.
        user = new MockPrincipal(userName);
        request.setUserPrincipal(user);
        for (String role : userRoles) {
            roles.add(role);
            request.addUserRole(role);
        }
        return this;
    }

    /**
     * Makes the page definition with this usage id the current page's bindings, as the host does for a page, and
     * runs the prepare-model phase of the page's page-phase listener; the exceptions its bindings kept become messages.
     */
    public DCBindingContainer bind(String usageId) {
        pageBindings = makeCurrent(BindingContext.getCurrent().findBindingContainer(usageId));
        return pageBindings;
    }

    /** The bindings of the page the view shows (bind). */
    private DCBindingContainer pageBindings;

    /** Makes these bindings the current page's, with the prepare-model phase of the page's page-phase listener. */
    private DCBindingContainer makeCurrent(DCBindingContainer bindings) {
        // Put even when null, so #{bindings} never keeps the previous page's bindings.
        facesContext.getExternalContext().getRequestMap().put("bindings", bindings);
        if (bindings == null) {
            return null;
        }
        PagePhaseListener listener = bindings.createPagePhaseListener();
        if (listener != null) {
            // Both halves of the prepare-model phase run, in order, on one event.
            PagePhaseEvent event = new PagePhaseEvent(bindings, Lifecycle.PREPARE_MODEL_ID);
            listener.beforePhase(event);
            listener.afterPhase(event);
        }
        // Turns the exceptions these bindings kept into messages; this happens on every bind, not
        // once per page.
        bindings.reportErrors();
        return bindings;
    }

    /** The path the current request was forwarded to, or null. */
    public String forwardedTo;

    /** The request as the container hands it on: it forwards to a path and renews the session id. */
    private class ContainerRequest extends HttpServletRequestWrapper {
        ContainerRequest(MockHttpServletRequest request) {
            super(request);
        }

        @Override
        public RequestDispatcher getRequestDispatcher(String path) {
            return new RequestDispatcher() {
                public void forward(ServletRequest request, ServletResponse response) {
                    // Only the path is recorded; nothing is written to the response.
                    forwardedTo = path;
                }

                public void include(ServletRequest request, ServletResponse response) {
                }
            };
        }

        @Override
        public String changeSessionId() {
            // A new random id; the session's attributes stay.
            session.setId(java.util.UUID.randomUUID().toString());
            return session.getId();
        }
    }

    /**
     * Opens, as the next request, the view of the unbounded task flow (META-INF/adfc-config.xml) that a URL such as
     * /retail/faces/Preferences names, as the host's controller does: the view's page is built under the view root
     * (the web root's pages are the META-INF/resources of the class path).
     */
    public MockFacesRequest open(String url) {
        // "/retail/faces/Preferences" gives the view id "Preferences"; the URL must start with the
        // context path and /faces/.
        String viewId = url.substring((CONTEXT_PATH + "/faces/").length());
        for (Element view : elements("META-INF/adfc-config.xml", "view")) {
            if (view.getAttribute("id").equals(viewId)) {
                // The new request comes first, because nextRequest resets the path to /test.
                nextRequest();
                request.setPathElements(CONTEXT_PATH, "/faces", "/" + viewId, null);
                facesContext.getViewRoot().setViewId(text(view, "page"));
                IncludeHandler.include(facesContext, facesContext.getViewRoot(), "/META-INF/resources" + text(view, "page"));
                return this;
            }
        }
        throw new IllegalArgumentException("No view " + viewId);
    }

    /** The elements of this name in every resource of this name on the class path. */
    public static List<Element> elements(String resource, String name) {
        List<Element> elements = new ArrayList<>();
        try {
            // Every copy of the resource on the class path, each jar's included.
            Enumeration<URL> configs = Thread.currentThread().getContextClassLoader().getResources(resource);
            while (configs.hasMoreElements()) {
                elements.addAll(elements(configs.nextElement(), name));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return elements;
    }

    /** The elements of this name in the document at this URL. */
    static List<Element> elements(URL document, String name) throws Exception {
        List<Element> elements = new ArrayList<>();
        try (InputStream in = document.openStream()) {
            // Matches at any depth, in document order.
            NodeList declared = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName(name);
            for (int i = 0; i < declared.getLength(); i++) {
                elements.add((Element) declared.item(i));
            }
        }
        return elements;
    }

    /** The managed beans of the task flow being run: name -> class, scope. */
    private final Map<String, String[]> flowBeans = new HashMap<>();
    /** The id and the definition of the task flow being run. */
    private String taskFlowId;
    private Element taskFlow;

    /**
     * Enters the task flow with this id (document path#id, a classpath resource) as a region does: a new page-flow
     * scope, the input parameters given, then its initializer and its default activity where that is a method call;
     * an exception of these goes to the flow's exception handler where it has one, else to the caller. Gives the
     * outcome of the last of these: its fixed outcome, else the result of its method.
     */
    public Object enterFlow(String taskFlowId, Map<String, Object> parameters) throws Exception {
        // Beans of a flow entered earlier must not resolve in this one.
        flowBeans.clear();
        RequestContext.getCurrentInstance().getPageFlowScope().clear();
        return run(taskFlowId, parameters);
    }

    /** Runs the task flow as enterFlow describes, in the current page-flow scope; gives its outcome. */
    private Object run(String taskFlowId, Map<String, Object> parameters) throws Exception {
        // The id is document#id, such as "/WEB-INF/a.xml#f": resource "WEB-INF/a.xml", definition
        // "f".
        String[] id = taskFlowId.split("#");
        Element flow = null;
        for (Element definition : elements(getClass().getClassLoader().getResource(id[0].substring(1)), "task-flow-definition")) {
            // With several definitions of that id, the last one wins.
            if (id[1].equals(definition.getAttribute("id"))) {
                flow = definition;
            }
        }
        this.taskFlowId = taskFlowId;
        taskFlow = flow;
        // flowBeans is not cleared here, so the beans of a flow a region runs are added to those
        // already known.
        NodeList beans = flow.getElementsByTagName("managed-bean");
        for (int i = 0; i < beans.getLength(); i++) {
            Element bean = (Element) beans.item(i);
            flowBeans.put(text(bean, "managed-bean-name"), ManagedBeanResolver.declaration(bean));
        }
        NodeList inputs = flow.getElementsByTagName("input-parameter-definition");
        for (int i = 0; i < inputs.getLength(); i++) {
            Element input = (Element) inputs.item(i);
            // Only parameters that were given are set; each definition's value is an expression,
            // assigned the given value.
            if (parameters.containsKey(text(input, "name"))) {
                setValue(text(input, "value"), parameters.get(text(input, "name")));
            }
        }
        // Tracks the activity whose fixed outcome applies; after an exception, that is the
        // handler.
        String last = text(flow, "default-activity");
        Object outcome = null;
        try {
            // The initializer first, then the default activity. A hook that is missing, or a
            // default activity that is not a method call, is skipped, and the outcome is that of
            // the last hook run.
            for (String hook : new String[] { text(flow, "initializer"), activity(flow, last) }) {
                if (hook != null) {
                    outcome = invoke(hook, new Class<?>[0]);
                }
            }
        } catch (Exception e) {
            last = text(flow, "exception-handler");
            outcome = handle(flow, e);
        }
        String fixed = activityPart(flow, "method-call", last, "fixed-outcome");
        // A method call's fixed outcome wins over its method's result.
        return fixed != null ? fixed : outcome;
    }

    /**
     * Hands the exception of an activity to the flow's exception handler (a method call), as the host's controller does:
     * it is the view port's exception data, and the handler's method takes it where it takes one. Gives the handler's
     * result; where the flow has no handler, the exception goes on.
     */
    private Object handle(Element flow, Exception e) throws Exception {
        String handler = activity(flow, text(flow, "exception-handler"));
        if (handler == null) {
            throw e;
        }
        // Kept under the view port's exception-data key, where a handler that takes no argument
        // reads it.
        facesContext.getExternalContext().getRequestMap().put(oracle.adf.controller.ViewPortContext.EXCEPTION_DATA_KEY, e);
        try {
            // A method taking the exception is tried first, then a method taking no argument.
            return invoke(handler, new Class<?>[] { Exception.class }, e);
        } catch (NoSuchMethodException takesNone) {
            return invoke(handler, new Class<?>[0]);
        }
    }

    /**
     * Enters the task flow in the region regionId (a taskFlow executable) of the page pageUsageId, as the host's region
     * does (see showRegion), and gives the bindings of the view it shows, or null. The region is the one of this id in
     * the view (such as a content tab's region of the shell's built content area), with the bindings of the page that
     * shows it; where no view holds it, a region put in the view root, with the page's bindings of that usage id.
     */
    public DCBindingContainer enterFlowInRegion(String pageUsageId, String regionId, String taskFlowId,
                                          Map<String, Object> parameters) throws Exception {
        UIComponent component = oracle.retail.apps.framework.uicomponents.util.ADFFacesUtil.findUIComponentInRoot(regionId);
        // The plain lookup is used where no enclosing region shows a page of this usage.
        DCBindingContainer page = BindingContext.getCurrent().findBindingContainer(pageUsageId);
        if (component == null) {
            component = rootRegion(regionId);
        }
        // The nearest enclosing region whose page bindings have this usage's name supplies the
        // page.
        for (UIComponent shown = component.getParent(); shown != null; shown = shown.getParent()) {
            if (shown instanceof RichRegion && ((RichRegion) shown).getPageBindings() != null
                && ((RichRegion) shown).getPageBindings().getName().equals(pageUsageId)) {
                page = ((RichRegion) shown).getPageBindings();
                break;
            }
        }
        // The page's executable of the region's id is the region binding the flow runs under.
        return showRegion((DCBindingContainer) page.get(regionId), component, taskFlowId, parameters);
    }

    /** What a region shows: the flow it runs (its id, parameters and definition) and the view of the flow it is on. */
    private static final class Shown {
        final String taskFlowId;
        final Element flow;
        String view;
        /**
         * The flow and parameters the region's binding named when the region entered it (a flow it called runs in its
         * place).
         */
        String entered;
        Map<String, Object> parameters;

        Shown(String taskFlowId, Map<String, Object> parameters, Element flow) {
            this.taskFlowId = taskFlowId;
            this.parameters = parameters;
            this.flow = flow;
            // A flow that is not a call's starts as the one its binding named.
            entered = taskFlowId;
        }
    }

    /** The regions of the view that show a flow. */
    private final Map<UIComponent, Shown> shown = new java.util.IdentityHashMap<>();

    /**
     * Runs a task flow in a region: the flow gets a page-flow scope of its own (which the region's container keeps),
     * its input parameters, its initializer and default activity; then the region goes on along the flow's control
     * flow to the view its outcome leads to (see proceed). Gives the bindings of that view's page, or null.
     */
    private DCBindingContainer showRegion(DCBindingContainer region, UIComponent component, String taskFlowId,
                                          Map<String, Object> parameters) throws Exception {
        Map<String, Object> request = facesContext.getExternalContext().getRequestMap();
        Object bindings = request.get("bindings");
        // Saved and restored in the finally block, because a flow's view can show regions of its
        // own that recurse through here.
        String runningId = this.taskFlowId;
        Element running = taskFlow;
        // A new scope under Trinidad's attribute becomes the current page-flow scope of this run.
        Object scope = request.put(PAGE_FLOW_SCOPE, newPageFlowScope());
        // The region binding keeps the scope, and inRegion restores it from there.
        region.setPageFlowScope(RequestContext.getCurrentInstance().getPageFlowScope());
        try {
            Object outcome = run(taskFlowId, parameters);
            Shown flow = new Shown(taskFlowId, parameters, taskFlow);
            // Recorded before anything is shown, so a navigation inside the view finds this
            // region.
            shown.put(component, flow);
            ((RichRegion) component).setBindings(region, null);
            String start = text(taskFlow, "default-activity");
            // A default activity that is a view is shown directly; otherwise the outcome is
            // followed along the control flow.
            return activityPart(taskFlow, "view", start, "page") != null ? showView((RichRegion) component, flow, start)
                                                                           : proceed((RichRegion) component, flow, start, outcome);
        } finally {
            request.put(PAGE_FLOW_SCOPE, scope);
            request.put("bindings", bindings);
            this.taskFlowId = runningId;
            taskFlow = running;
        }
    }

    /**
     * Goes on from an activity of the region's flow that gave this outcome, along the flow's control flow: through the
     * method calls it leads to, each with its outcome (an exception goes to the flow's exception handler, see handle),
     * to the view that the region then shows, or to a task-flow call (see call). Gives the bindings of the view's page,
     * or null where the control flow leads nowhere.
     */
    private DCBindingContainer proceed(RichRegion region, Shown flow, String from, Object outcome) throws Exception {
        String activity = next(flow.flow, from, outcome);
        while (activity != null && activity(flow.flow, activity) != null) {
            Object result;
            try {
                // The page map's entry for the activity is "flowId@activityId", such as "f@save".
                bindPath(flow.taskFlowId + "@" + activity);
                result = invoke(activity(flow.flow, activity), new Class<?>[0]);
            } catch (Exception e) {
                result = handle(flow.flow, e);
                // After an exception, the control flow goes on from the exception handler.
                activity = text(flow.flow, "exception-handler");
            }
            String fixed = activityPart(flow.flow, "method-call", activity, "fixed-outcome");
            from = activity;
            activity = next(flow.flow, from, fixed != null ? fixed : result);
        }
        NodeList calls = flow.flow.getElementsByTagName("task-flow-call");
        for (int i = 0; i < calls.getLength(); i++) {
            if (((Element) calls.item(i)).getAttribute("id").equals(activity)) {
                return call(region, flow, (Element) calls.item(i));
            }
        }
        // the return of a flow run as a dialog closes its popup
        if (activityPart(flow.flow, "task-flow-return", activity, "outcome") != null && region.getParent() instanceof RichPopup
            && facesContext.getViewRoot().getChildren().remove(region.getParent())) {
            shown.remove(region);
            return null;
        }
        // Null where no control-flow case matched.
        return activity == null ? null : showView(region, flow, activity);
    }

    /**
     * A task-flow call of the region's flow: the called flow runs in the region in the caller's place (see showRegion),
     * with the call's input parameters, evaluated in the caller's page-flow scope. One run as a dialog (an inline popup)
     * runs in the region of a popup of the view root, with the call's id, in place of the popup of an earlier call; the
     * caller stays on its view.
     */
    private DCBindingContainer call(RichRegion region, Shown caller, Element call) throws Exception {
        Map<String, Object> parameters = new HashMap<>();
        NodeList inputs = call.getElementsByTagName("input-parameter");
        for (int i = 0; i < inputs.getLength(); i++) {
            // Values are evaluated now, while the caller's page-flow scope is still current.
            parameters.put(text((Element) inputs.item(i), "name"), eval(text((Element) inputs.item(i), "value")));
        }
        if (call.getElementsByTagName("run-as-dialog").getLength() > 0) {
            RichPopup popup = new RichPopup();
            popup.setId(call.getAttribute("id"));
            RichRegion dialog = new RichRegion();
            dialog.setId(popup.getId() + "Region");
            popup.getChildren().add(dialog);
            // A popup of an earlier call with the same id is replaced, not added beside it.
            facesContext.getViewRoot().getChildren().removeIf(c -> c instanceof RichPopup && popup.getId().equals(c.getId()));
            facesContext.getViewRoot().getChildren().add(popup);
            return showRegion(new DCBindingContainer(BindingContext.getCurrent(), popup.getId(), null), dialog,
                              text(call, "document") + "#" + text(call, "id"), parameters);
        }
        DCBindingContainer page = showRegion(region.getRegionBindings(), region, text(call, "document") + "#" + text(call, "id"),
                                             parameters);
        // The region keeps the caller's binding flow and parameters, so showRegions sees no change
        // and does not rerun the caller.
        shown.get(region).entered = caller.entered;
        shown.get(region).parameters = caller.parameters;
        return page;
    }

    /** The activity that the control flow of the flow leads to from this activity with this outcome, or null. */
    private static String next(Element flow, String from, Object outcome) {
        NodeList rules = flow.getElementsByTagName("control-flow-rule");
        for (int i = 0; i < rules.getLength(); i++) {
            Element rule = (Element) rules.item(i);
            String ruleFrom = text(rule, "from-activity-id");
            // A rule with no from-activity-id, or with "*", applies to every activity. Rules and
            // cases are tried in document order, and the first match wins.
            if (ruleFrom != null && !ruleFrom.equals(from) && !ruleFrom.equals("*")) {
                continue;
            }
            NodeList cases = rule.getElementsByTagName("control-flow-case");
            for (int j = 0; j < cases.getLength(); j++) {
                // A null outcome becomes "null", so it matches only a from-outcome of "null".
                if (String.valueOf(outcome).equals(text((Element) cases.item(j), "from-outcome"))) {
                    return text((Element) cases.item(j), "to-activity-id");
                }
            }
        }
        return null;
    }

    /**
     * Shows a view of the region's flow in the region: the view's page definition (page map) is current under the
     * region's container, the view is built under the region component (in place of what it showed), and its shown
     * regions run their flows in turn.
     */
    private DCBindingContainer showView(RichRegion region, Shown flow, String view) throws Exception {
        String page = activityPart(flow.flow, "view", view, "page");
        if (page == null) {
            return null;
        }
        flow.view = view;
        DCBindingContainer regionBindings = region.getRegionBindings();
        // The view's page is looked up under the region's container.
        DCBindingContainer pageBindings = makeCurrent(BindingContext.getCurrent().findBindingContainerByPath(page, regionBindings));
        // The new view replaces what the region showed.
        region.getChildren().clear();
        region.setBindings(regionBindings, pageBindings);
        IncludeHandler.include(facesContext, region, page);
        showRegions(region);
        return pageBindings;
    }

    /**
     * The render-response phase of the request: the view's render-phase listeners run, then each shown region of the
     * view that shows no flow yet, or not the one its binding names now, runs that flow (see showRegion).
     */
    public void render() throws Exception {
        facesContext.getViewRoot().encodeBegin(facesContext);
        // Reset to the page's bindings, since showing a region changes and restores them.
        facesContext.getExternalContext().getRequestMap().put("bindings", pageBindings);
        showRegions(facesContext.getViewRoot());
    }

    /**
     * Shows the regions under the component, as the page's visit reaches them (rendered, of a deck only in its displayed
     * child): a region that shows no flow yet, or not the one its binding in the page's bindings names now (or, with
     * Refresh ifNeeded, not with the parameters it names now), runs that flow in place of what it showed; the page of
     * another goes on. The options of the choices and the models of the collections it reaches are read, as their
     * rendering does.
     */
    private void showRegions(UIComponent component) throws Exception {
        Map<String, Object> request = facesContext.getExternalContext().getRequestMap();
        VisitContext visit = VisitContext.createVisitContext(facesContext, null, EnumSet.of(VisitHint.SKIP_UNRENDERED));
        // The visit's callback cannot throw a checked exception, so the first failure is kept and
        // rethrown after the visit.
        Exception[] failed = new Exception[1];
        component.visitTree(visit, (context, target) -> {
            if (target instanceof org.apache.myfaces.trinidad.component.UIXCollection) {
                // its model is read, as its rendering does; no region is stamped in its rows
                ((org.apache.myfaces.trinidad.component.UIXCollection) target).getRowCount();
                // REJECT skips its children, so no region stamped in its rows is run.
                return VisitResult.REJECT;
            }
            // Only a deck's displayed child is visited.
            if (target.getParent() instanceof RichDeck && !target.getId().equals(((RichDeck) target.getParent()).getDisplayedChild())) {
                return VisitResult.REJECT;
            }
            if (target instanceof javax.faces.component.UISelectItems) {
                ((javax.faces.component.UISelectItems) target).getValue();
            }
            ValueExpression value = target.getValueExpression("value");
            DCBindingContainer bindings = (DCBindingContainer) request.get("bindings");
            // The component that is itself being shown is not shown again. Regions without a
            // value, and those visited outside page bindings, are passed through.
            if (target == component || !(target instanceof RichRegion) || value == null || bindings == null) {
                return VisitResult.ACCEPT;
            }
            RichRegion region = (RichRegion) target;
            DCBindingContainer regionBindings =
                (DCBindingContainer) bindings.get(value.getExpressionString().replaceAll(".*bindings\\.(\\w+).*", "$1"));
            Object taskFlowId = regionBindings.getTaskFlowId();
            Shown flow = shown.get(region);
            // The region is kept while its binding, the flow it entered and, under refresh
            // ifNeeded, its parameters are unchanged.
            if (flow != null && region.getRegionBindings() == regionBindings && String.valueOf(taskFlowId).equals(flow.entered)
                && !(regionBindings.isRefreshIfNeeded() && !regionBindings.getParametersMap().equals(flow.parameters))) {
                return VisitResult.ACCEPT;
            }
            // An empty or null task-flow id shows nothing.
            if (taskFlowId != null && !String.valueOf(taskFlowId).isEmpty()) {
                try {
                    showRegion(regionBindings, region, String.valueOf(taskFlowId), regionBindings.getParametersMap());
                } catch (Exception e) {
                    failed[0] = e;
                    // COMPLETE stops the visit at the first failure.
                    return VisitResult.COMPLETE;
                }
            }
            // REJECT, because showRegion has already shown the region's content, nested regions
            // included.
            return VisitResult.REJECT;
        });
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    /**
     * Runs the work with the bindings of a page that a region shows current, and the page-flow scope of its region,
     * as while the host processes that page; gives the work's result.
     */
    public <T> T inRegion(DCBindingContainer page, java.util.concurrent.Callable<T> work) throws Exception {
        Map<String, Object> request = facesContext.getExternalContext().getRequestMap();
        Object bindings = request.put("bindings", page);
        // The scope showRegion gave the region's container.
        Object scope = request.put(PAGE_FLOW_SCOPE, page.getRegionContainer().getPageFlowScope());
        try {
            return work.call();
        } finally {
            request.put("bindings", bindings);
            request.put(PAGE_FLOW_SCOPE, scope);
        }
    }

    /** A new page-flow scope, of a flow that a region runs. */
    private static Map<String, Object> newPageFlowScope() {
        try {
            java.lang.reflect.Constructor<?> scope = Class.forName("org.apache.myfaces.trinidadinternal.context.PageFlowScopeMap")
                                                          .getConstructor(int.class);
            scope.setAccessible(true);
            return (Map<String, Object>) scope.newInstance(15);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request attribute under which Trinidad keeps the current page-flow scope. */
    private static final String PAGE_FLOW_SCOPE = "org.apache.myfaces.trinidadinternal.context.PageFlowScope";

    /** Runs the invoke-application phase of the request: the events queued on the view's components are broadcast. */
    public void invokeApplication() {
        facesContext.getViewRoot().processApplication(facesContext);
    }

    /**
     * Starts the request of a click on the view, as the host runs it: the previous request ends with the view's state
     * saved (its collections forget their models); the next one restores the same view, whose components are handed
     * to their bindings again, with the page's bindings.
     */
    private void nextRequestOfView() {
        UIViewRoot view = facesContext.getViewRoot();
        String[] path = { request.getServletPath(), request.getPathInfo() };
        // Saving the state makes collections forget their models, as at the end of a real request.
        view.processSaveState(facesContext);
        nextRequest();
        // The path is restored, since nextRequest resets it to /test.
        request.setPathElements(CONTEXT_PATH, path[0], path[1], null);
        facesContext.setViewRoot(view);
        facesContext.getExternalContext().getRequestMap().put("bindings", pageBindings);
        // Every binding expression gets its component again; SKIP_ITERATION visits a collection's
        // children once, not per row.
        view.visitTree(VisitContext.createVisitContext(facesContext, null, EnumSet.of(VisitHint.SKIP_ITERATION)),
                       (context, target) -> {
                           ValueExpression binding = target.getValueExpression("binding");
                           if (binding != null) {
                               binding.setValue(facesContext.getELContext(), target);
                           }
                           return VisitResult.ACCEPT;
                       });
    }

    /** A click on a built command, as a request of its own: its action event is broadcast, then the page is rendered. */
    public void click(UIComponent command) throws Exception {
        nextRequestOfView();
        new javax.faces.event.ActionEvent(command).queue();
        invokeApplication();
        render();
    }

    /** A click on the built command of this id in the row (of this key) of a built collection, such as an iterator. */
    public void click(org.apache.myfaces.trinidad.component.UIXCollection collection, Object rowKey, String id) throws Exception {
        nextRequestOfView();
        within(collection, () -> {
            // The row key selects the row, so the event is queued on that row's stamp; it is reset
            // afterwards.
            collection.setRowKey(rowKey);
            new javax.faces.event.ActionEvent(collection.findComponent(id)).queue();
            collection.setRowKey(null);
        });
        invokeApplication();
        render();
    }

    /** The value of the expression where the host processes this component of the view. */
    public Object eval(UIComponent component, String expression) throws Exception {
        Object[] value = new Object[1];
        within(component, () -> value[0] = eval(expression));
        return value[0];
    }

    /** The attribute of a built component, as the page reads it. */
    public Object attribute(UIComponent component, String name) throws Exception {
        Object[] value = new Object[1];
        within(component, () -> value[0] = component.getAttributes().get(name));
        return value[0];
    }

    /** A test's work. */
    public interface Work {
        void run() throws Exception;
    }

    /**
     * Runs the work where the host processes this component of the view: while the component is visited (a region: its
     * content).
     */
    public void within(javax.faces.component.UIComponent component, Work work) throws Exception {
        Exception[] failed = new Exception[1];
        facesContext.getViewRoot().invokeOnComponent(facesContext, component.getClientId(facesContext), (context, target) -> {
            // of a region, what it shows
            Object[] replaced = target instanceof RichRegion ? ((RichRegion) target).enter(context) : new Object[0];
            try {
                work.run();
            } catch (Exception e) {
                failed[0] = e;
            } finally {
                // Always left, even when the work fails, so the region's context does not leak
                // into the next visit.
                RichRegion.leave(context, replaced);
            }
        });
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    /**
     * Runs a method-call activity of the task flow being run, with the bindings that the page map gives the activity,
     * and gives its outcome.
     */
    public String call(String activityId) throws Exception {
        bindPath(taskFlowId + "@" + activityId);
        Object outcome = invoke(activity(taskFlow, activityId), new Class<?>[0]);
        return outcome == null ? null : outcome.toString();
    }

    /** Shows a view activity of the task flow being run: the bindings the page map gives its page become current. */
    public DCBindingContainer view(String activityId) {
        String page = activityPart(taskFlow, "view", activityId, "page");
        if (page == null) {
            throw new IllegalArgumentException("No view " + activityId);
        }
        return bindPath(page);
    }

    /** Shows a view activity of the task flow being run in this region, as the host does: its page is built there. */
    private DCBindingContainer show(javax.faces.component.UIComponent region, String activityId) {
        DCBindingContainer bindings = view(activityId);
        ((RichRegion) region).setBindings(null, bindings);
        IncludeHandler.include(facesContext, region, activityPart(taskFlow, "view", activityId, "page"));
        return bindings;
    }

    /** Shows a view activity of the task flow being run in a new region of the view root. Gives the region. */
    public RichRegion show(String activityId) {
        RichRegion region = rootRegion(activityId);
        show(region, activityId);
        return region;
    }

    /** A new region of this id in the view root. */
    private RichRegion rootRegion(String id) {
        RichRegion region = new RichRegion();
        region.setId(id);
        facesContext.getViewRoot().getChildren().add(region);
        return region;
    }

    /** Shows a page that no view activity names (a popup's page, which its opener includes) in a new region of the view root. */
    public RichRegion showPage(String page) {
        // "/x/EditPopup.jsff" gives the id "EditPopup"; a page not ending in a word and .jsff
        // keeps its whole path as the id.
        RichRegion region = rootRegion(page.replaceAll(".*/(\\w+)\\.jsff", "$1"));
        region.setBindings(null, bindPath(page));
        IncludeHandler.include(facesContext, region, page);
        return region;
    }

    private DCBindingContainer bindPath(String path) {
        return makeCurrent(BindingContext.getCurrent().findBindingContainerByPath(path));
    }

    /** The method of the method-call activity with this id, or null. */
    private static String activity(Element flow, String id) {
        return activityPart(flow, "method-call", id, "method");
    }

    /** The text of the part (such as its method or page) of the flow's activity of this kind and id, or null. */
    private static String activityPart(Element flow, String kind, String id, String part) {
        NodeList activities = flow.getElementsByTagName(kind);
        for (int i = 0; i < activities.getLength(); i++) {
            if (((Element) activities.item(i)).getAttribute("id").equals(id)) {
                return text((Element) activities.item(i), part);
            }
        }
        return null;
    }

    /** Runs the method of a method expression #{base.method} with these arguments. */
    private Object invoke(String expression, Class<?>[] types, Object... args) throws Exception {
        // "#{a.b.save}" splits at the last dot: base "#{a.b}", method "save".
        int dot = expression.lastIndexOf('.');
        Object base = eval(expression.substring(0, dot) + "}");
        try {
            return base.getClass().getMethod(expression.substring(dot + 1, expression.length() - 1), types).invoke(base, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // The method's own exception is rethrown unwrapped, so handlers and tests see it as it
            // was. A thrown Error is wrapped in an ELException.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new javax.el.ELException(e.getCause());
        }
    }

    public void setValue(String expression, Object value) {
        application.getExpressionFactory().createValueExpression(facesContext.getELContext(), expression, Object.class)
                   .setValue(facesContext.getELContext(), value);
    }

    /**
     * The beans of the task flow being run, made on first use: #{pageFlowScope} and #{backingBeanScope} (one per
     * request) are the scope maps, where a get of a bean of the flow makes it.
     */
    private class FlowBeanResolver extends ManagedBeanResolver {
        /** The request attribute of the backing-bean scope (not its EL name, which this resolver answers). */
        private static final String BACKING_BEAN_SCOPE = "oracle.retail.apps.framework.test.backingBeanScope";

        @Override
        public Object getValue(ELContext context, Object base, Object property) {
            // Only #{pageFlowScope} and #{backingBeanScope} are resolved here; every other name
            // falls through.
            if (base != null || !("pageFlowScope".equals(property) || "backingBeanScope".equals(property))) {
                return null;
            }
            boolean pageFlow = "pageFlowScope".equals(property);
            // a backing-bean scope for each page-flow scope (each region) of the request
            Map<String, Object> scope = pageFlow ? RequestContext.getCurrentInstance().getPageFlowScope()
                                                 : (Map<String, Object>) facesContext.getExternalContext().getRequestMap()
                                                                                     .computeIfAbsent(BACKING_BEAN_SCOPE + System.identityHashCode(RequestContext.getCurrentInstance().getPageFlowScope()),
                                                                                                      k -> new HashMap<String, Object>());
            // Marked resolved before the map is returned, so no later resolver answers the name.
            context.setPropertyResolved(true);
            return new AbstractMap<String, Object>() {
                @Override
                public Object get(Object name) {
                    String[] bean = flowBeans.get(name);
                    if (bean == null) {
                        // A name that is not a bean of this flow is resolved from the global
                        // declarations, and only made in this scope when declared in it.
                        return bean(scope, name, pageFlow ? "pageFlow" : "backingBean");
                    }
                    // Made only when declared in the scope being read; a page-flow bean is never
                    // made in the backing-bean scope.
                    if (scope.get(name) == null && bean[1].equals(pageFlow ? "pageFlow" : "backingBean")) {
                        scope.put((String) name, create(bean));
                    }
                    return scope.get(name);
                }

                @Override
                public Object put(String name, Object value) {
                    return scope.put(name, value);
                }

                @Override
                public Set<Map.Entry<String, Object>> entrySet() {
                    return scope.entrySet();
                }
            };
        }
    }

    /**
     * A session that tells its attributes when they are bound to it and unbound from it, as the container does.
     */
    private static class ContainerSession extends MockHttpSession {
        ContainerSession(MockServletContext servletContext) {
            super(servletContext);
        }

        @Override
        public void setAttribute(String name, Object value) {
            // Removed first, so the old value is told it is unbound even when the same value is
            // set again.
            removeAttribute(name);
            super.setAttribute(name, value);
            if (value instanceof HttpSessionBindingListener) {
                ((HttpSessionBindingListener) value).valueBound(new HttpSessionBindingEvent(this, name, value));
            }
        }

        @Override
        public void removeAttribute(String name) {
            Object value = getAttribute(name);
            super.removeAttribute(name);
            if (value instanceof HttpSessionBindingListener) {
                ((HttpSessionBindingListener) value).valueUnbound(new HttpSessionBindingEvent(this, name, value));
            }
        }

        @Override
        public void invalidate() {
            // A copy of the names, since removing attributes changes them while iterating.
            for (Object name : Collections.list(getAttributeNames())) {
                removeAttribute((String) name);
            }
            super.invalidate();
        }
    }

    /** A resolver of names (no base): they are read, not written or listed. */
    private abstract static class NameResolver extends ELResolver {
        @Override
        public Class<?> getType(ELContext context, Object base, Object property) {
            return null;
        }

        @Override
        public void setValue(ELContext context, Object base, Object property, Object value) {
        }

        @Override
        public boolean isReadOnly(ELContext context, Object base, Object property) {
            return true;
        }

        @Override
        public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
            return null;
        }

        @Override
        public Class<?> getCommonPropertyType(ELContext context, Object base) {
            return Object.class;
        }
    }

    /** The host's EL calls, of a bean's methods of that name, the one whose parameters take the arguments. */
    private static class MethodResolver extends NameResolver {
        @Override
        public Object getValue(ELContext context, Object base, Object property) {
            return null;
        }

        @Override
        public Object invoke(ELContext context, Object base, Object method, Class<?>[] paramTypes, Object[] params) {
            // Only method calls with arguments are handled here.
            if (base == null || params == null) {
                return null;
            }
            // getMethods has no set order, so among overloads that all take the arguments, any one
            // may be called.
            for (java.lang.reflect.Method candidate : base.getClass().getMethods()) {
                if (candidate.getName().equals(method) && candidate.getParameterCount() == params.length && takes(candidate, params)) {
                    // Marks the call resolved, so no later resolver tries it.
                    context.setPropertyResolved(base, method);
                    try {
                        return candidate.invoke(base, params);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw new javax.el.ELException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new javax.el.ELException(e);
                    }
                }
            }
            return null;
        }

        private static boolean takes(java.lang.reflect.Method method, Object[] params) {
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < params.length; i++) {
                // A primitive parameter is checked against its wrapper, e.g. int against Integer.
                Class<?> type = types[i].isPrimitive() ? java.lang.invoke.MethodType.methodType(types[i]).wrap().returnType() : types[i];
                // A null argument fits any reference parameter but no primitive one.
                if (params[i] == null ? types[i].isPrimitive() : !type.isInstance(params[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The host's last resolver of a name: the view scope (#{viewScope}), else the attribute of that name in the request,
     * session or application scope, else null (a name nothing resolves is null in a page, not an error).
     */
    private static class ScopedAttributeResolver extends NameResolver {
        @Override
        public Object getValue(ELContext context, Object base, Object property) {
            if (base != null) {
                return null;
            }
            // Every base-less name is resolved, an unknown one to null, which is why this resolver
            // must be last.
            context.setPropertyResolved(true);
            if ("viewScope".equals(property)) {
                return ADFContext.getCurrent().getViewScope();
            }
            ExternalContext external = FacesContext.getCurrentInstance().getExternalContext();
            for (Map<String, Object> scope : List.of(external.getRequestMap(), external.getSessionMap(), external.getApplicationMap())) {
                // The first non-null attribute wins, in request, session, then application scope.
                if (scope.get(property) != null) {
                    return scope.get(property);
                }
            }
            return null;
        }
    }

    /**
     * The managed beans that META-INF/faces-config.xml files declare: made on first use and kept in their scope.
     */
    private static class ManagedBeanResolver extends NameResolver {
        private final Map<String, String[]> beans;

        ManagedBeanResolver() {
            beans = new HashMap<>();
            // the page-flow beans of the unbounded task flow (adfc-config.xml) too
            for (String config : new String[] { "META-INF/faces-config.xml", "META-INF/adfc-config.xml" }) {
                for (Element bean : elements(config, "managed-bean")) {
                    beans.put(text(bean, "managed-bean-name"), declaration(bean));
                }
            }
            // and the page-flow beans of the task-flow definitions under WEB-INF
            try {
                for (Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("WEB-INF");
                     roots.hasMoreElements(); ) {
                    URL root = roots.nextElement();
                    // Only directory roots are walked; a WEB-INF inside a jar is skipped.
                    if (!"file".equals(root.getProtocol())) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(Paths.get(root.toURI()))) {
                        for (Path flow : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".xml"))::iterator) {
                            for (Element bean : elements(flow.toUri().toURL(), "managed-bean")) {
                                // Of the task-flow definitions, only page-flow beans are added.
                                if ("pageFlow".equals(text(bean, "managed-bean-scope"))) {
                                    beans.put(text(bean, "managed-bean-name"), declaration(bean));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** A managed bean's declaration: class, scope, then the name and value of each managed property. */
        static String[] declaration(Element bean) {
            // E.g. {"a.Bean", "request", "title", "Hi"}: class, scope, then the name and value of
            // each property.
            List<String> declaration = new ArrayList<>(List.of(text(bean, "managed-bean-class"),
                                                               text(bean, "managed-bean-scope")));
            NodeList properties = bean.getElementsByTagName("managed-property");
            for (int i = 0; i < properties.getLength(); i++) {
                declaration.add(text((Element) properties.item(i), "property-name"));
                declaration.add(text((Element) properties.item(i), "value"));
            }
            return declaration.toArray(new String[0]);
        }

        /** A bean of this declaration, with its managed properties set. */
        static Object create(String[] bean) {
            try {
                Object value = Class.forName(bean[0]).getDeclaredConstructor().newInstance();
                for (int i = 2; i < bean.length; i += 2) {
                    // Each property's value text is passed as a String, not evaluated, so its
                    // setter must take a String.
                    new java.beans.PropertyDescriptor(bean[i], value.getClass()).getWriteMethod().invoke(value, bean[i + 1]);
                }
                return value;
            } catch (ReflectiveOperationException | java.beans.IntrospectionException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Object getValue(ELContext context, Object base, Object property) {
            if (base != null || !beans.containsKey(property)) {
                return null;
            }
            String scope = beans.get(property)[1];
            ExternalContext external = FacesContext.getCurrentInstance().getExternalContext();
            context.setPropertyResolved(true);
            // Any scope other than application or session, pageFlow and none included, is kept in
            // the request map.
            return bean("application".equals(scope) ? external.getApplicationMap()
                        : "session".equals(scope) ? external.getSessionMap() : external.getRequestMap(), property, scope);
        }

        /** The bean of this name in its scope, made there if it is declared in that scope and not there yet. */
        Object bean(Map<String, Object> scope, Object name, String scopeName) {
            String[] bean = beans.get(name);
            // A null attribute counts as absent, so the bean is made again.
            if (scope.get(name) == null && bean != null && bean[1].equals(scopeName)) {
                scope.put((String) name, create(bean));
            }
            return scope.get(name);
        }
    }

    /** The scripts the page added to the response of this request. */
    public final List<String> scripts = new ArrayList<>();

    /** The render kit of the host page: it keeps the scripts added to the response. */
    private class HostRenderKit extends MockRenderKit implements Service.Provider {
        @Override
        public <T> T getService(Class<T> type) {
            // Only the extended render-kit service is provided; it records the added scripts and
            // does nothing else.
            if (type != ExtendedRenderKitService.class) {
                return null;
            }
            return type.cast(new ExtendedRenderKitService() {
                public void addScript(FacesContext context, String script) {
                    scripts.add(script);
                }

                public void encodeScripts(FacesContext context) {
                }

                public boolean shortCircuitRenderView(FacesContext context) {
                    return false;
                }

                public boolean isStateless(FacesContext context) {
                    return false;
                }

                public void encodeBegin(FacesContext context) {
                }

                public void encodeEnd(FacesContext context) {
                }

                public void encodeFinally(FacesContext context) {
                }
            });
        }
    }

    /** The text of the first element with this name under parent, or null. */
    static String text(Element parent, String name) {
        NodeList found = parent.getElementsByTagName(name);
        // The first match at any depth, with its text trimmed.
        return found.getLength() == 0 ? null : found.item(0).getTextContent().trim();
    }

    public Object eval(String expression) {
        ValueExpression ve = application.getExpressionFactory()
                                        .createValueExpression(facesContext.getELContext(), expression, Object.class);
        return ve.getValue(facesContext.getELContext());
    }

    private void release() {
        if (requestContext != null) {
            requestContext.release();
            requestContext = null;
        }
        if (facesContext != null) {
            facesContext.release();
        }
    }

    @Override
    public void close() {
        // The factories are released too, so the next test starts without them.
        release();
        FactoryFinder.releaseFactories();
    }
}
