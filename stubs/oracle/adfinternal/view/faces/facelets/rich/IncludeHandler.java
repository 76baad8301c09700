// Stand-in for the host framework's Facelets handler of a declarative component: it creates the component that
// createComponent() gives (the tag's attributes are set on it through the metadata rules) and, once populated,
// includes the component's definition (getViewId(), a .jspx on the class path) under it.
//
// The include builds the definition's components by element name (COMPONENTS below; a tag of a Facelets taglib on
// the class path through its handler class, with the tag's attributes; other elements are
// transparent and their children are read), with their id and their other attributes: EL as ValueExpressions,
// action and every *Listener as MethodExpressions (the listener's event as parameter; action and value-change
// listeners are added as the components' listeners), binding
// handed the component. The expressions keep the definition's var (the component's attributes,
// written through to the page's EL) and componentVar
// (the component) for the life of the built components, and while one runs they are request attributes too.
// An f:facet's component is its parent's facet; an
// af:serverListener hands its parent's client events of its type to its method; an af:facetRef is replaced by the
// content of the component's facet of that name; an af:pageTemplate (its viewId, value, f:attributes and facets) is
// built with its definition under it; an af:dropTarget hands the drops on its parent to its dropListener; an
// f:attribute sets its parent's attribute (EL); an f:validator
// validates its parent's value with the validator of its binding; an af:exportCollectionActionListener exports, when its
// parent acts, the table of its exportedId; an
// af:setPropertyListener sets its "to" from its "from" when its parent acts. The attributes the page left unset take
// the definition's default-value. The same include builds a page template (af:pageTemplateDef, whose var is the template component)
// or a plain page or fragment under the component it is handed. The stand-in does not render.
package oracle.adfinternal.view.faces.facelets.rich;

import java.beans.FeatureDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.el.CompositeELResolver;
import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.FunctionMapper;
import javax.el.MethodExpression;
import javax.el.MethodInfo;
import javax.el.MethodNotFoundException;
import javax.el.PropertyNotFoundException;
import javax.el.ValueExpression;
import javax.el.VariableMapper;
import javax.faces.component.ActionSource;
import javax.faces.component.ActionSource2;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UISelectItems;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;
import javax.faces.event.MethodExpressionActionListener;
import javax.faces.event.MethodExpressionValueChangeListener;
import javax.faces.event.ValueChangeEvent;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.ComponentHandler;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRuleset;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichDeck;
import oracle.adf.view.rich.component.rich.layout.RichGridRow;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.layout.RichPanelAccordion;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.nav.RichLink;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.component.rich.output.RichInlineFrame;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.DropEvent;
import oracle.adf.view.rich.event.ItemEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.export.ExportCollectionActionListener;
import oracle.adf.view.rich.render.ClientEvent;

import org.apache.myfaces.trinidad.component.UIXDocument;
import org.apache.myfaces.trinidad.component.UIXForm;
import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.component.UIXMessages;
import org.apache.myfaces.trinidad.component.UIXSelectItem;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.LaunchEvent;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SetActionListener;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class IncludeHandler extends ComponentHandler {
    private static final String COMPONENT_NS = "http://xmlns.oracle.com/adf/faces/rich/component";
    private static final String JSF_CORE_NS = "http://java.sun.com/jsf/core";

    /** The components of a definition, by element name. */
    private static final Map<String, Class<? extends UIComponent>> COMPONENTS = new HashMap<>();
    static {
        COMPONENTS.put("panelCollection", RichPanelCollection.class);
        COMPONENTS.put("popup", RichPopup.class);
        COMPONENTS.put("button", RichButton.class);
        COMPONENTS.put("commandMenuItem", RichCommandMenuItem.class);
        COMPONENTS.put("table", RichTable.class);
        COMPONENTS.put("tree", RichTree.class);
        COMPONENTS.put("treeTable", RichTreeTable.class);
        COMPONENTS.put("column", RichColumn.class);
        COMPONENTS.put("inputText", RichInputText.class);
        COMPONENTS.put("inputListOfValues", RichInputListOfValues.class);
        COMPONENTS.put("panelHeader", RichPanelHeader.class);
        COMPONENTS.put("toolbar", RichToolbar.class);
        COMPONENTS.put("panelLabelAndMessage", RichPanelLabelAndMessage.class);
        COMPONENTS.put("panelGroupLayout", RichPanelGroupLayout.class);
        COMPONENTS.put("outputText", RichOutputText.class);
        COMPONENTS.put("menu", RichMenu.class);
        COMPONENTS.put("iterator", UIXIterator.class);
        COMPONENTS.put("dialog", RichDialog.class);
        COMPONENTS.put("poll", RichPoll.class);
        COMPONENTS.put("region", RichRegion.class);
        COMPONENTS.put("panelTabbed", RichPanelTabbed.class);
        COMPONENTS.put("showDetailItem", RichShowDetailItem.class);
        COMPONENTS.put("panelGridLayout", RichPanelGridLayout.class);
        COMPONENTS.put("selectOneChoice", RichSelectOneChoice.class);
        COMPONENTS.put("selectManyChoice", RichSelectManyChoice.class);
        COMPONENTS.put("outputFormatted", RichOutputFormatted.class);
        COMPONENTS.put("link", RichLink.class);
        COMPONENTS.put("gridRow", RichGridRow.class);
        COMPONENTS.put("inlineFrame", RichInlineFrame.class);
        COMPONENTS.put("panelStretchLayout", RichPanelStretchLayout.class);
        COMPONENTS.put("query", RichQuery.class);
        COMPONENTS.put("document", UIXDocument.class);
        COMPONENTS.put("form", UIXForm.class);
        COMPONENTS.put("messages", UIXMessages.class);
        COMPONENTS.put("selectOneRadio", RichSelectOneRadio.class);
        COMPONENTS.put("selectItem", UIXSelectItem.class);
        COMPONENTS.put("selectItems", UISelectItems.class);
        COMPONENTS.put("deck", RichDeck.class);
        COMPONENTS.put("panelAccordion", RichPanelAccordion.class);
        COMPONENTS.put("image", RichImage.class);
    }

    /** The event a listener attribute's method takes, by attribute name. */
    private static final Map<String, Class<?>> LISTENER_EVENTS = new HashMap<>();
    static {
        LISTENER_EVENTS.put("returnPopupListener", ReturnPopupEvent.class);
        LISTENER_EVENTS.put("returnListener", ReturnEvent.class);
        LISTENER_EVENTS.put("launchListener", LaunchEvent.class);
        LISTENER_EVENTS.put("selectionListener", SelectionEvent.class);
        LISTENER_EVENTS.put("disclosureListener", DisclosureEvent.class);
        LISTENER_EVENTS.put("rowDisclosureListener", RowDisclosureEvent.class);
        LISTENER_EVENTS.put("pollListener", PollEvent.class);
        LISTENER_EVENTS.put("dialogListener", DialogEvent.class);
        LISTENER_EVENTS.put("popupCanceledListener", PopupCanceledEvent.class);
        LISTENER_EVENTS.put("queryListener", QueryEvent.class);
        LISTENER_EVENTS.put("regionNavigationListener", RegionNavigationEvent.class);
        LISTENER_EVENTS.put("itemListener", ItemEvent.class);
    }

    public IncludeHandler(ComponentConfig config) {
        super(config);
    }

    /** The path of the component's definition (.jspx). */
    protected abstract String getViewId(FaceletContext ctx);

    /** The component this handler builds. */
    protected abstract RichDeclarativeComponent createComponent();

    @Override
    public UIComponent createComponent(FaceletContext ctx) {
        return createComponent();
    }

    @Override
    protected MetaRuleset createMetaRuleset(Class type) {
        return super.createMetaRuleset(type);
    }

    @Override
    public void onComponentPopulated(FaceletContext ctx, UIComponent c, UIComponent parent) {
        include(ctx.getFacesContext(), c, getViewId(ctx));
    }

    /**
     * Includes the definition at viewId under the component, as the host does when it builds the page. The same entry
     * builds a page template (af:pageTemplateDef, its var naming the template component) or a plain page or fragment
     * (.jspx/.jsff) under the component it is handed.
     */
    public static void include(FacesContext context, UIComponent component, String viewId) {
        try (InputStream in = IncludeHandler.class.getResourceAsStream(viewId)) {
            if (in == null) {
                throw new IllegalStateException("No declarative component definition " + viewId);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element definition = factory.newDocumentBuilder().parse(in).getDocumentElement();
            setDefaults(context, component, definition);
            Map<String, Object> vars = new HashMap<>();
            Element def = (Element) definition.getElementsByTagNameNS("*", "componentDef").item(0);
            if (def != null) {
                vars.put(def.getAttribute("var"), new Attributes(component));
                vars.put(def.getAttribute("componentVar"), component);
            } else if ((def = (Element) definition.getElementsByTagNameNS("*", "pageTemplateDef").item(0)) != null) {
                vars.put(def.getAttribute("var"), component);
            }
            build(new Definition(context, component, vars), component, def != null ? def : definition);
            ValueExpression binding = component.getValueExpression("binding");
            if (binding != null) {
                binding.setValue(context.getELContext(), component);
            }
        } catch (IOException | org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException
                 | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + viewId, e);
        }
    }

    /** The definition's attribute defaults, for the attributes the page did not set. */
    private static void setDefaults(FacesContext context, UIComponent component, Element definition)
        throws ClassNotFoundException {
        NodeList attributes = definition.getElementsByTagNameNS(COMPONENT_NS, "attribute");
        for (int i = 0; i < attributes.getLength(); i++) {
            Element attribute = (Element) attributes.item(i);
            String name = text(attribute, "attribute-name");
            String defaultValue = text(attribute, "default-value");
            if (defaultValue != null && component.getValueExpression(name) == null
                && component.getAttributes().get(name) == null) {
                component.getAttributes().put(name, context.getApplication().getExpressionFactory()
                                                           .coerceToType(defaultValue,
                                                                         Class.forName(text(attribute, "attribute-class"))));
            }
        }
    }

    private static String text(Element parent, String name) {
        NodeList found = parent.getElementsByTagNameNS(COMPONENT_NS, name);
        return found.getLength() == 0 ? null : found.item(0).getTextContent().trim();
    }

    private static void build(Definition definition, UIComponent parent, Element element) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element child = (Element) node;
            String name = child.getLocalName();
            if ("facetRef".equals(name)) {
                UIComponent facet = definition.component.getFacets().remove(child.getAttribute("facetName"));
                if (facet != null && definition.component.getValueExpression("value") != null
                    && definition.component instanceof RichPageTemplate) {
                    // the facet's content keeps the page's bindings, not those of the template's value
                    UIComponent facetRef = new RichPageTemplate.FacetRef();
                    facetRef.getChildren().add(facet);
                    facet = facetRef;
                }
                if (facet != null) {
                    parent.getChildren().add(facet);
                }
            } else if ("pageTemplate".equals(name)) {
                // a page template: its attributes (viewId, value: its bindings), f:attributes and facets, then its
                // definition built under it
                RichPageTemplate template = new RichPageTemplate();
                setAttributes(definition, template, child.getAttributes());
                parent.getChildren().add(template);
                build(definition, template, child);
                include(definition.context, template, template.getViewId());
            } else if ("facet".equals(name) && JSF_CORE_NS.equals(child.getNamespaceURI())) {
                for (Node inner = child.getFirstChild(); inner != null; inner = inner.getNextSibling()) {
                    if (inner instanceof Element && COMPONENTS.containsKey(inner.getLocalName())) {
                        UIComponent created = create(definition, (Element) inner);
                        parent.getFacets().put(child.getAttribute("name"), created);
                        build(definition, created, (Element) inner);
                        break;
                    }
                }
            } else if ("attribute".equals(name) && JSF_CORE_NS.equals(child.getNamespaceURI())) {
                parent.setValueExpression(child.getAttribute("name"), definition.value(child.getAttribute("value")));
            } else if ("validator".equals(name) && JSF_CORE_NS.equals(child.getNamespaceURI())) {
                // the validator that its binding gives (while it gives one) validates its parent's value
                ValueExpression binding = definition.value(child.getAttribute("binding"));
                ((EditableValueHolder) parent).addValidator((context, component, value) -> {
                    javax.faces.validator.Validator validator
                        = (javax.faces.validator.Validator) binding.getValue(context.getELContext());
                    if (validator != null) {
                        validator.validate(context, component, value);
                    }
                });
            } else if ("exportCollectionActionListener".equals(name)) {
                ((ActionSource) parent).addActionListener(
                    new ExportCollectionActionListener(definition.value(child.getAttribute("exportedId")),
                                                       definition.value(child.getAttribute("filename")),
                                                       definition.value(child.getAttribute("title"))));
            } else if ("setPropertyListener".equals(name) && parent instanceof ActionSource) {
                SetActionListener listener = new SetActionListener();
                listener.setValueExpression("from", definition.value(child.getAttribute("from")));
                listener.setValueExpression("to", definition.value(child.getAttribute("to")));
                // it runs before the parent's actionListener attribute, as the host's command does
                ActionSource source = (ActionSource) parent;
                javax.faces.event.ActionListener[] others = source.getActionListeners();
                java.util.Arrays.stream(others).forEach(source::removeActionListener);
                source.addActionListener(listener);
                java.util.Arrays.stream(others).forEach(source::addActionListener);
            } else if ("serverListener".equals(name)) {
                addServerListener(parent, new ServerListener(definition.value(child.getAttribute("type")),
                                                             definition.method(child.getAttribute("method"),
                                                                               ClientEvent.class)));
            } else if ("dropTarget".equals(name)) {
                addServerListener(parent, new DropTarget(definition.method(child.getAttribute("dropListener"), DropEvent.class)));
            } else if (TagHandlerDelegateFactoryImpl.handlerClass(child.getNamespaceURI(), name) != null) {
                // a tag of a taglib: its handler creates the component and sets the tag's attributes; its content,
                // then its definition, are built under it
                IncludeHandler handler = TagHandlerDelegateFactoryImpl.handler(child, definition::value, definition::method);
                UIComponent created = handler.createComponent((FaceletContext) null);
                handler.createMetaRuleset(created.getClass()).finish().applyMetadata(null, created);
                parent.getChildren().add(created);
                build(definition, created, child);
                include(definition.context, created, handler.getViewId(null));
            } else if (COMPONENTS.containsKey(name)) {
                UIComponent created = create(definition, child);
                parent.getChildren().add(created);
                build(definition, created, child);
            } else {
                build(definition, parent, child);
            }
        }
    }

    private static UIComponent create(Definition definition, Element element) {
        UIComponent created;
        try {
            created = COMPONENTS.get(element.getLocalName()).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setAttributes(definition, created, element.getAttributes());
        return created;
    }

    private static void setAttributes(Definition definition, UIComponent component, NamedNodeMap attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            String name = attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
            String value = attr.getValue();
            if ("id".equals(name)) {
                component.setId(value);
            } else if ("binding".equals(name)) {
                ValueExpression binding = definition.value(value);
                component.setValueExpression(name, binding);
                binding.setValue(definition.context.getELContext(), component);
            } else if (name.startsWith("xmlns")) {
                continue;
            } else if ("action".equals(name) && component instanceof ActionSource2) {
                ((ActionSource2) component).setActionExpression(definition.method(value));
            } else if ("actionListener".equals(name) && component instanceof ActionSource) {
                ((ActionSource) component).addActionListener(new MethodExpressionActionListener(definition.method(value,
                                                                                                            ActionEvent.class)));
            } else if ("valueChangeListener".equals(name) && component instanceof EditableValueHolder) {
                ((EditableValueHolder) component)
                    .addValueChangeListener(new MethodExpressionValueChangeListener(definition.method(value,
                                                                                                  ValueChangeEvent.class)));
            } else if (name.endsWith("Listener")) {
                component.getAttributes().put(name, definition.method(value, LISTENER_EVENTS.getOrDefault(name,
                                                                                                   FacesEvent.class)));
            } else if (value.contains("#{")) {
                component.setValueExpression(name, definition.value(value));
            } else {
                component.getAttributes().put(name, value);
            }
        }
    }

    /** af:serverListener (af:dropTarget): the parent hands the client events of its type (the drops) to its method. */
    private static void addServerListener(UIComponent parent, FacesListener listener) {
        try {
            Method add = UIComponent.class.getDeclaredMethod("addFacesListener", FacesListener.class);
            add.setAccessible(true);
            add.invoke(parent, listener);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A server listener of a built component: the client events of its type run its method. */
    public static final class ServerListener implements FacesListener, Serializable {
        private static final long serialVersionUID = 1L;
        private final ValueExpression type;
        private final MethodExpression method;

        ServerListener(ValueExpression type, MethodExpression method) {
            this.type = type;
            this.method = method;
        }

        public boolean listensTo(ClientEvent event) {
            return Objects.equals(type.getValue(FacesContext.getCurrentInstance().getELContext()), event.getType());
        }

        public void process(ClientEvent event) {
            method.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
        }
    }

    /** A drop target of a built component: a drop on the component runs its dropListener. */
    public static final class DropTarget implements FacesListener, Serializable {
        private static final long serialVersionUID = 1L;
        private final MethodExpression dropListener;

        DropTarget(MethodExpression dropListener) {
            this.dropListener = dropListener;
        }

        public void process(DropEvent event) {
            dropListener.invoke(FacesContext.getCurrentInstance().getELContext(), new Object[] { event });
        }
    }

    /** A declarative component's attributes as its definition's var: a value set goes to the page's EL, if any. */
    private static final class Attributes extends AbstractMap<String, Object> implements Serializable {
        private static final long serialVersionUID = 1L;
        private final UIComponent component;

        Attributes(UIComponent component) {
            this.component = component;
        }

        @Override
        public Object get(Object name) {
            return component.getAttributes().get(name);
        }

        @Override
        public Object put(String name, Object value) {
            ValueExpression expression = component.getValueExpression(name);
            if (expression == null) {
                return component.getAttributes().put(name, value);
            }
            expression.setValue(FacesContext.getCurrentInstance().getELContext(), value);
            return null;
        }

        @Override
        public Set<Map.Entry<String, Object>> entrySet() {
            return component.getAttributes().entrySet();
        }
    }

    /** A definition being built: its component and the EL variables (var, componentVar) its expressions keep. */
    private static final class Definition {
        private final FacesContext context;
        private final UIComponent component;
        private final Map<String, Object> vars;

        Definition(FacesContext context, UIComponent component, Map<String, Object> vars) {
            this.context = context;
            this.component = component;
            this.vars = vars;
        }

        ValueExpression value(String expression) {
            ExpressionFactory factory = context.getApplication().getExpressionFactory();
            return new DefinitionValueExpression(factory.createValueExpression(context.getELContext(), expression,
                                                                               Object.class), vars);
        }

        MethodExpression method(String expression, Class<?>... parameterTypes) {
            return new DefinitionMethodExpression(expression, parameterTypes, vars);
        }
    }

    /** The page's ELContext, where the definition's variables come first. */
    private static final class DefinitionELContext extends ELContext {
        private final ELContext page;
        private final CompositeELResolver resolver = new CompositeELResolver();

        DefinitionELContext(ELContext page, Map<String, Object> vars) {
            this.page = page;
            resolver.add(new ELResolver() {
                @Override
                public Object getValue(ELContext context, Object base, Object property) {
                    if (base == null && vars.containsKey(property)) {
                        context.setPropertyResolved(true);
                        return vars.get(property);
                    }
                    return null;
                }

                @Override
                public Class<?> getType(ELContext context, Object base, Object property) {
                    Object value = getValue(context, base, property);
                    return value == null ? null : value.getClass();
                }

                @Override
                public void setValue(ELContext context, Object base, Object property, Object value) {
                }

                @Override
                public boolean isReadOnly(ELContext context, Object base, Object property) {
                    return getValue(context, base, property) != null;
                }

                @Override
                public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
                    return null;
                }

                @Override
                public Class<?> getCommonPropertyType(ELContext context, Object base) {
                    return base == null ? String.class : null;
                }
            });
            resolver.add(page.getELResolver());
            setLocale(page.getLocale());
        }

        /**
         * ELContext.getContext normally returns what putContext stored on that same context. Here
         * every lookup goes to the page's context, so a value put on this context is never seen
         * through getContext.
         */
        @Override
        public Object getContext(Class key) {
            return page.getContext(key);
        }

        @Override
        public ELResolver getELResolver() {
            return resolver;
        }

        @Override
        public FunctionMapper getFunctionMapper() {
            return page.getFunctionMapper();
        }

        @Override
        public VariableMapper getVariableMapper() {
            return page.getVariableMapper();
        }
    }

    /** A built component's value EL: evaluated, whenever, with the definition's variables. */
    private static final class DefinitionValueExpression extends ValueExpression {
        private static final long serialVersionUID = 1L;
        private final ValueExpression expression;
        private final Map<String, Object> vars;

        DefinitionValueExpression(ValueExpression expression, Map<String, Object> vars) {
            this.expression = expression;
            this.vars = vars;
        }

        /** While it runs, the definition's variables are the request's too, as while the host processes the component. */
        @Override
        public Object getValue(ELContext context) {
            Map<String, Object> request = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
            Map<String, Object> previous = new HashMap<>();
            vars.forEach((name, value) -> previous.put(name, request.put(name, value)));
            try {
                return expression.getValue(new DefinitionELContext(context, vars));
            } finally {
                previous.forEach((name, value) -> {
                    if (value == null) {
                        request.remove(name);
                    } else {
                        request.put(name, value);
                    }
                });
            }
        }

        @Override
        public void setValue(ELContext context, Object value) {
            expression.setValue(new DefinitionELContext(context, vars), value);
        }

        @Override
        public boolean isReadOnly(ELContext context) {
            return expression.isReadOnly(new DefinitionELContext(context, vars));
        }

        @Override
        public Class<?> getType(ELContext context) {
            return expression.getType(new DefinitionELContext(context, vars));
        }

        @Override
        public Class<?> getExpectedType() {
            return expression.getExpectedType();
        }

        @Override
        public String getExpressionString() {
            return expression.getExpressionString();
        }

        @Override
        public boolean isLiteralText() {
            return expression.isLiteralText();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof DefinitionValueExpression
                   && expression.equals(((DefinitionValueExpression) other).expression)
                   && vars == ((DefinitionValueExpression) other).vars;
        }

        @Override
        public int hashCode() {
            return expression.hashCode();
        }
    }

    /**
     * A built component's action or listener: #{base.method} runs the method of the base (evaluated with the
     * definition's variables) for the listener's event; #{attrs.name} runs the method expression the page set on
     * that method attribute of the component (none when the page set none); #{base.method(arguments)} runs with its
     * own arguments; a plain text is the action's outcome.
     */
    private static final class DefinitionMethodExpression extends MethodExpression {
        private static final long serialVersionUID = 1L;
        private final String expression;
        private final Class<?>[] parameterTypes;
        private final Map<String, Object> vars;

        DefinitionMethodExpression(String expression, Class<?>[] parameterTypes, Map<String, Object> vars) {
            this.expression = expression;
            this.parameterTypes = parameterTypes;
            this.vars = vars;
        }

        @Override
        public Object invoke(ELContext context, Object[] params) {
            if (isLiteralText()) {
                return expression;
            }
            if (expression.contains("(")) {
                // a method call with its own arguments: the expression language runs it
                return FacesContext.getCurrentInstance().getApplication().getExpressionFactory()
                                   .createMethodExpression(context, expression, Object.class, parameterTypes)
                                   .invoke(new DefinitionELContext(context, vars), params);
            }
            int dot = expression.lastIndexOf('.');
            Object base = FacesContext.getCurrentInstance().getApplication().getExpressionFactory()
                                      .createValueExpression(context, expression.substring(0, dot) + "}", Object.class)
                                      .getValue(new DefinitionELContext(context, vars));
            String name = expression.substring(dot + 1, expression.length() - 1);
            if (base instanceof Map) {
                Object method = ((Map<?, ?>) base).get(name);
                return method instanceof MethodExpression ? ((MethodExpression) method).invoke(context, params) : null;
            }
            if (base == null) {
                throw new PropertyNotFoundException(expression);
            }
            try {
                return base.getClass().getMethod(name, parameterTypes).invoke(base, params == null ? new Object[0]
                                                                                   : params);
            } catch (NoSuchMethodException | IllegalAccessException e) {
                throw new MethodNotFoundException(expression, e);
            } catch (InvocationTargetException e) {
                throw new ELException(e.getCause());
            }
        }

        /**
         * A javax.el MethodExpression's getMethodInfo evaluates the expression and reports the
         * method it finds. This one evaluates nothing: it takes the name after the last dot,
         * always reports Object as the return type, and gives the parameter types it was built
         * with.
         */
        @Override
        public MethodInfo getMethodInfo(ELContext context) {
            return new MethodInfo(expression.substring(expression.lastIndexOf('.') + 1, expression.length() - 1),
                                  Object.class, parameterTypes);
        }

        @Override
        public String getExpressionString() {
            return expression;
        }

        /**
         * In the expression language, only a string with no #{...} or ${...} in it is literal
         * text. Here every string that does not start with #{ counts as literal, so a ${...}
         * expression, or text before a #{, is handed back unchanged by invoke as the outcome.
         */
        @Override
        public boolean isLiteralText() {
            return !expression.startsWith("#{");
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof DefinitionMethodExpression
                   && expression.equals(((DefinitionMethodExpression) other).expression)
                   && vars == ((DefinitionMethodExpression) other).vars;
        }

        @Override
        public int hashCode() {
            return expression.hashCode();
        }
    }
}
