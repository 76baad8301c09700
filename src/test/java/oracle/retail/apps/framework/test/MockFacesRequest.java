package oracle.retail.apps.framework.test;

import java.beans.FeatureDescriptor;
import java.io.InputStream;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ELResolver;

import javax.el.ValueExpression;
import javax.faces.FactoryFinder;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.render.RenderKitFactory;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.BindingContext;
import oracle.adf.share.ADFContext;
import oracle.adf.model.binding.DCBindingContainer;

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
 * Trinidad request context and the session's binding context, as the host's filters would set them up.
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
    /** The task flows this session has entered. */
    public final TaskFlows taskFlows = new TaskFlows();
    private RequestContext requestContext;
    private MockPrincipal user;
    private final java.util.List<String> roles = new java.util.ArrayList<>();

    public MockFacesRequest() {
        FactoryFinder.releaseFactories();
        FactoryFinder.setFactory(FactoryFinder.APPLICATION_FACTORY, "org.apache.myfaces.test.mock.MockApplicationFactory");
        FactoryFinder.setFactory(FactoryFinder.FACES_CONTEXT_FACTORY, "org.apache.myfaces.test.mock.MockFacesContextFactory");
        FactoryFinder.setFactory(FactoryFinder.RENDER_KIT_FACTORY, "org.apache.myfaces.test.mock.MockRenderKitFactory");
        FactoryFinder.setFactory(FactoryFinder.PARTIAL_VIEW_CONTEXT_FACTORY,
                                 "org.apache.myfaces.test.mock.MockPartialViewContextFactory");
        application = new MockApplication22();
        application.addELResolver(new ManagedBeanResolver());
        application.addELResolver(taskFlows);
        application.addELResolver(new TrinidadELResolver());
        ((RenderKitFactory) FactoryFinder.getFactory(FactoryFinder.RENDER_KIT_FACTORY))
            .addRenderKit(RenderKitFactory.HTML_BASIC_RENDER_KIT, new HostRenderKit());
        nextRequest();
    }

    /** Ends the current request and starts the next one of the same session. */
    public MockFacesRequest nextRequest() {
        release();
        scripts.clear();
        request = new MockHttpServletRequest(session);
        request.setServletContext(servletContext);
        request.setLocale(Locale.US);
        request.setPathElements(CONTEXT_PATH, "/faces", "/test", null);
        request.setUserPrincipal(user);
        roles.forEach(request::addUserRole);
        // the host's filters hand the Faces servlet a wrapped request
        response = new MockHttpServletResponse();
        MockExternalContext22 external = new MockExternalContext22(servletContext, new HttpServletRequestWrapper(request),
                                                                   response);
        facesContext = new MockFacesContext22(external);
        facesContext.setApplication(application);
        UIViewRoot root = new UIViewRoot();
        root.setViewId("/test.jspx");
        root.setRenderKitId(RenderKitFactory.HTML_BASIC_RENDER_KIT);
        root.setLocale(Locale.US);
        facesContext.setViewRoot(root);
        requestContext = new RequestContextFactoryImpl().createContext(external);
        BindingContext.getCurrent();
        Map<String, Object> requestScope = external.getRequestMap();
        requestScope.put("securityContext", ADFContext.getCurrent().getSecurityContext());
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

    /** Signs a user with these roles in, for this and the next requests. */
    public MockFacesRequest login(String userName, String... userRoles) {
        user = new MockPrincipal(userName);
        request.setUserPrincipal(user);
        for (String role : userRoles) {
            roles.add(role);
            request.addUserRole(role);
        }
        return this;
    }

    /** Makes the page definition with this usage id the current page's bindings, as the host does for a page. */
    public DCBindingContainer bind(String usageId) {
        DCBindingContainer bindings = BindingContext.getCurrent().findBindingContainer(usageId);
        facesContext.getExternalContext().getRequestMap().put("bindings", bindings);
        return bindings;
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
            for (Object name : Collections.list(getAttributeNames())) {
                removeAttribute((String) name);
            }
            super.invalidate();
        }
    }

    /**
     * The managed beans that META-INF/faces-config.xml files declare: made on first use and kept in their scope.
     */
    private static class ManagedBeanResolver extends ELResolver {
        private final Map<String, String[]> beans = new HashMap<>();

        ManagedBeanResolver() {
            try {
                Enumeration<URL> configs = Thread.currentThread().getContextClassLoader().getResources("META-INF/faces-config.xml");
                while (configs.hasMoreElements()) {
                    try (InputStream in = configs.nextElement().openStream()) {
                        NodeList declared = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                                                                  .getElementsByTagName("managed-bean");
                        for (int i = 0; i < declared.getLength(); i++) {
                            Element bean = (Element) declared.item(i);
                            beans.put(text(bean, "managed-bean-name"),
                                      new String[] { text(bean, "managed-bean-class"), text(bean, "managed-bean-scope") });
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private static String text(Element parent, String name) {
            return parent.getElementsByTagName(name).item(0).getTextContent().trim();
        }

        @Override
        public Object getValue(ELContext context, Object base, Object property) {
            if (base != null || !beans.containsKey(property)) {
                return null;
            }
            String[] bean = beans.get(property);
            ExternalContext external = FacesContext.getCurrentInstance().getExternalContext();
            Map<String, Object> scope = "application".equals(bean[1]) ? external.getApplicationMap()
                                        : "session".equals(bean[1]) ? external.getSessionMap() : external.getRequestMap();
            Object value = scope.get(property);
            if (value == null) {
                try {
                    value = Class.forName(bean[0]).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                scope.put((String) property, value);
            }
            context.setPropertyResolved(true);
            return value;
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

    /** The scripts the page added to the response of this request. */
    public final List<String> scripts = new ArrayList<>();

    /** The render kit of the host page: it keeps the scripts added to the response. */
    private class HostRenderKit extends MockRenderKit implements Service.Provider {
        @Override
        public <T> T getService(Class<T> type) {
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
        release();
        FactoryFinder.releaseFactories();
    }
}
