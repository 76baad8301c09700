// Stand-in for the host framework's Facelets tag handling: the tag handler delegate factory of the Facelets API
// (the host registers it as FactoryFinder.TAG_HANDLER_DELEGATE_FACTORY), whose component-handler delegate gives the
// rules that set a tag's attributes on its component: the handler's own rules first; else an EL is the component's
// value expression and a literal its property (or attribute), of the property's type. It also makes, for the
// include, the handler of a tag of a Facelets taglib in a class-path directory (META-INF/*.taglib.xml) from the
// tag's handler class, with the tag and its attributes.
package oracle.adfinternal.view.faces.facelets.rich;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.view.Location;
import javax.faces.view.facelets.BehaviorHandler;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.ComponentHandler;
import javax.faces.view.facelets.ConverterHandler;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.FaceletHandler;
import javax.faces.view.facelets.MetaRule;
import javax.faces.view.facelets.MetaRuleset;
import javax.faces.view.facelets.Metadata;
import javax.faces.view.facelets.MetadataTarget;
import javax.faces.view.facelets.Tag;
import javax.faces.view.facelets.TagAttribute;
import javax.faces.view.facelets.TagAttributes;
import javax.faces.view.facelets.TagHandlerDelegate;
import javax.faces.view.facelets.TagHandlerDelegateFactory;
import javax.faces.view.facelets.ValidatorHandler;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Builds, for the include, a tag's handler from the handler class that a class-path taglib lists
 * for it, with the tag's attributes read from the DOM element and their EL made by the page's
 * functions, and gives the component-handler delegate whose rules map each attribute to the
 * component: a matching added rule first, else EL becomes a value expression and a literal is set
 * through the property's setter or put as an attribute.
 */
public class TagHandlerDelegateFactoryImpl extends TagHandlerDelegateFactory {
    /** The handler class of each tag of the class path's taglibs, by "namespace tag-name". */
    private static Map<String, String> handlers;

    @Override
    public TagHandlerDelegate createComponentHandlerDelegate(ComponentHandler owner) {
        return new TagHandlerDelegate() {
            @Override
            public MetaRuleset createMetaRuleset(Class type) {
                return new Rules(owner.getTag(), type);
            }

            @Override
            public void apply(FaceletContext ctx, UIComponent parent) {
                // Throws in this stub, unlike the JSF component-handler delegate, whose apply
                // finds or creates the component and applies the tag's attributes and children to
                // it.
                throw new UnsupportedOperationException("The include builds the tag (IncludeHandler)");
            }
        };
    }

    @Override
    public TagHandlerDelegate createValidatorHandlerDelegate(ValidatorHandler owner) {
        // Gives null in this stub, where the JSF factory contract returns a delegate for the
        // validator handler; the converter and behavior delegates below also give null.
        return null;
    }

    @Override
    public TagHandlerDelegate createConverterHandlerDelegate(ConverterHandler owner) {
        return null;
    }

    @Override
    public TagHandlerDelegate createBehaviorHandlerDelegate(BehaviorHandler owner) {
        return null;
    }

    /** The handler class of this tag in a taglib of the class path, or null. */
    static synchronized String handlerClass(String namespace, String name) {
        if (handlers == null) {
            handlers = new HashMap<>();
            try {
                for (URL root : Collections.list(Thread.currentThread().getContextClassLoader().getResources("META-INF"))) {
                    File[] taglibs = "file".equals(root.getProtocol())
                                     ? new File(root.toURI()).listFiles((dir, file) -> file.endsWith(".taglib.xml")) : null;
                    for (File file : taglibs == null ? new File[0] : taglibs) {
                        Element taglib = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
                        NodeList tags = taglib.getElementsByTagName("tag");
                        for (int i = 0; i < tags.getLength(); i++) {
                            Element tag = (Element) tags.item(i);
                            if (tag.getElementsByTagName("handler-class").getLength() > 0) {
                                handlers.put(text(taglib, "namespace") + " " + text(tag, "tag-name"), text(tag, "handler-class"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the taglibs", e);
            }
        }
        return handlers.get(namespace + " " + name);
    }

    private static String text(Element parent, String name) {
        return parent.getElementsByTagName(name).item(0).getTextContent().trim();
    }

    /**
     * The handler of this tag of a taglib, made with the tag and its attributes (their EL made by values and
     * methods, the page's).
     */
    static IncludeHandler handler(Element element, Function<String, ValueExpression> values,
                                  BiFunction<String, Class<?>[], MethodExpression> methods) {
        NamedNodeMap attributes = element.getAttributes();
        List<TagAttribute> all = new ArrayList<>();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            if (!attr.getName().startsWith("xmlns")) {
                all.add(new Attribute(attr, values, methods));
            }
        }
        Tag tag = new Tag(null, element.getNamespaceURI(), element.getLocalName(), element.getTagName(), new TagAttributes() {
            @Override
            public TagAttribute[] getAll() {
                return all.toArray(new TagAttribute[0]);
            }

            @Override
            public TagAttribute get(String name) {
                return get("", name);
            }

            @Override
            public TagAttribute get(String namespace, String name) {
                for (TagAttribute attribute : all) {
                    if (attribute.getNamespace().equals(namespace) && attribute.getLocalName().equals(name)) {
                        return attribute;
                    }
                }
                return null;
            }

            @Override
            public TagAttribute[] getAll(String namespace) {
                return all.stream().filter(a -> a.getNamespace().equals(namespace)).toArray(TagAttribute[]::new);
            }

            @Override
            public String[] getNamespaces() {
                return all.stream().map(TagAttribute::getNamespace).distinct().toArray(String[]::new);
            }
        });
        try {
            return (IncludeHandler) Class.forName(handlerClass(element.getNamespaceURI(), element.getLocalName()))
                                         .getConstructor(ComponentConfig.class).newInstance(new ComponentConfig() {
                    public Tag getTag() {
                        return tag;
                    }

                    public FaceletHandler getNextHandler() {
                        return null;
                    }

                    public String getTagId() {
                        return element.getAttribute("id");
                    }

                    public String getComponentType() {
                        return null;
                    }

                    public String getRendererType() {
                        return null;
                    }
                });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make the handler of " + element.getTagName(), e);
        }
    }

    /** A tag's attribute: a literal, or EL of the page. */
    private static final class Attribute extends TagAttribute {
        private final Attr attr;
        private final Function<String, ValueExpression> values;
        private final BiFunction<String, Class<?>[], MethodExpression> methods;

        Attribute(Attr attr, Function<String, ValueExpression> values,
                  BiFunction<String, Class<?>[], MethodExpression> methods) {
            this.attr = attr;
            this.values = values;
            this.methods = methods;
        }

        @Override
        public boolean getBoolean(FaceletContext ctx) {
            return (Boolean) getObject(ctx, Boolean.class);
        }

        @Override
        public int getInt(FaceletContext ctx) {
            return (Integer) getObject(ctx, Integer.class);
        }

        @Override
        public String getLocalName() {
            return attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
        }

        @Override
        public Location getLocation() {
            // No location in this stub, whereas Facelets gives each tag attribute the file, line
            // and column it was read from.
            return null;
        }

        @Override
        public MethodExpression getMethodExpression(FaceletContext ctx, Class type, Class[] paramTypes) {
            // The expected return type and the context are ignored here, while Facelets builds the
            // method expression with that return type.
            return methods.apply(getValue(), paramTypes);
        }

        @Override
        public String getNamespace() {
            return attr.getNamespaceURI() != null ? attr.getNamespaceURI() : "";
        }

        @Override
        public Object getObject(FaceletContext ctx) {
            return getObject(ctx, Object.class);
        }

        @Override
        public String getQName() {
            return attr.getName();
        }

        @Override
        public String getValue() {
            return attr.getValue();
        }

        @Override
        public String getValue(FaceletContext ctx) {
            return (String) getObject(ctx, String.class);
        }

        @Override
        public Object getObject(FaceletContext ctx, Class type) {
            FacesContext context = FacesContext.getCurrentInstance();
            Object value = isLiteral() ? getValue() : getValueExpression(ctx, type).getValue(context.getELContext());
            return context.getApplication().getExpressionFactory().coerceToType(value, type);
        }

        @Override
        public ValueExpression getValueExpression(FaceletContext ctx, Class type) {
            // The expected type is ignored here, while Facelets creates the value expression with
            // the given type.
            return values.apply(getValue());
        }

        @Override
        public boolean isLiteral() {
            // Only "#{" marks EL here; Facelets also treats "${" as EL, so such a value is a
            // literal in this stub.
            return !getValue().contains("#{");
        }
    }

    /** The rules of a tag's component type, for the tag's attributes. */
    private static final class Rules extends MetaRuleset {
        private final Map<String, TagAttribute> attributes = new LinkedHashMap<>();
        private final List<Metadata> metadata = new ArrayList<>();
        private final List<MetaRule> rules = new ArrayList<>();
        private final Target target;

        Rules(Tag tag, Class<?> type) {
            for (TagAttribute attribute : tag.getAttributes().getAll()) {
                attributes.put(attribute.getLocalName(), attribute);
            }
            target = new Target(type);
        }

        @Override
        public MetaRuleset ignore(String attribute) {
            attributes.remove(attribute);
            return this;
        }

        @Override
        public MetaRuleset ignoreAll() {
            attributes.clear();
            return this;
        }

        @Override
        public MetaRuleset alias(String attribute, String property) {
            TagAttribute found = attributes.remove(attribute);
            if (found != null) {
                attributes.put(property, found);
            }
            return this;
        }

        @Override
        public MetaRuleset add(Metadata mapper) {
            metadata.add(mapper);
            return this;
        }

        @Override
        public MetaRuleset addRule(MetaRule rule) {
            rules.add(rule);
            return this;
        }

        @Override
        public Metadata finish() {
            List<Metadata> all = new ArrayList<>(metadata);
            attributes.forEach((name, attribute) -> {
                Metadata found = null;
                for (int i = rules.size() - 1; i >= 0 && found == null; i--) {
                    found = rules.get(i).applyRule(name, attribute, target);
                }
                all.add(found != null ? found : new Metadata() {
                    @Override
                    public void applyMetadata(FaceletContext ctx, Object instance) {
                        UIComponent component = (UIComponent) instance;
                        Method write = target.getWriteMethod(name);
                        if (!attribute.isLiteral()) {
                            component.setValueExpression(name, attribute.getValueExpression(ctx, Object.class));
                        } else if (write != null) {
                            try {
                                write.invoke(component, attribute.getObject(ctx, write.getParameterTypes()[0]));
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException("Cannot set " + name, e);
                            }
                        } else {
                            Class<?> type = target.getPropertyType(name);
                            component.getAttributes().put(name, attribute.getObject(ctx, type != null ? type : String.class));
                        }
                    }
                });
            });
            return new Metadata() {
                @Override
                public void applyMetadata(FaceletContext ctx, Object instance) {
                    for (Metadata each : all) {
                        each.applyMetadata(ctx, instance);
                    }
                }
            };
        }
    }

    /** The properties of a component type. */
    private static final class Target extends MetadataTarget {
        private final Class<?> type;
        private final Map<String, PropertyDescriptor> properties = new HashMap<>();

        Target(Class<?> type) {
            this.type = type;
            try {
                for (PropertyDescriptor property : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
                    properties.put(property.getName(), property);
                }
            } catch (IntrospectionException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PropertyDescriptor getProperty(String name) {
            return properties.get(name);
        }

        @Override
        public boolean isTargetInstanceOf(Class type) {
            return type.isAssignableFrom(this.type);
        }

        @Override
        public Class getTargetClass() {
            return type;
        }

        @Override
        public Class getPropertyType(String name) {
            return properties.containsKey(name) ? properties.get(name).getPropertyType() : null;
        }

        @Override
        public Method getWriteMethod(String name) {
            return properties.containsKey(name) ? properties.get(name).getWriteMethod() : null;
        }

        @Override
        public Method getReadMethod(String name) {
            return properties.containsKey(name) ? properties.get(name).getReadMethod() : null;
        }
    }
}
