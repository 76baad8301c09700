// Stand-in for the host framework's Facelets handler of a declarative component: it creates the component that
// createComponent() gives (the tag's attributes are set on it through the metadata rules) and, once populated,
// includes the component's definition (getViewId(), a .jspx on the class path) under it.
//
// The include builds the definition's components by element name (COMPONENTS below; other elements are
// transparent and their children are read), with their id and their other attributes (EL as ValueExpressions,
// method attributes left out). An af:facetRef is replaced by the content of the component's facet of that name.
// The stand-in does not render.
package oracle.adfinternal.view.faces.facelets.rich;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.view.facelets.ComponentConfig;
import javax.faces.view.facelets.ComponentHandler;
import javax.faces.view.facelets.FaceletContext;
import javax.faces.view.facelets.MetaRuleset;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public abstract class IncludeHandler extends ComponentHandler {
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

    /** Includes the definition at viewId under the component, as the host does when it builds the page. */
    public static void include(FacesContext context, UIComponent component, String viewId) {
        try (InputStream in = IncludeHandler.class.getResourceAsStream(viewId)) {
            if (in == null) {
                throw new IllegalStateException("No declarative component definition " + viewId);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            build(context, component, factory.newDocumentBuilder().parse(in).getDocumentElement());
        } catch (IOException | org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
            throw new IllegalStateException("Cannot read " + viewId, e);
        }
    }

    private static void build(FacesContext context, UIComponent parent, Element element) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (!(node instanceof Element)) {
                continue;
            }
            Element child = (Element) node;
            String name = child.getLocalName();
            if ("facetRef".equals(name)) {
                UIComponent root = parent;
                while (!(root instanceof RichDeclarativeComponent)) {
                    root = root.getParent();
                }
                UIComponent facet = root.getFacets().remove(child.getAttribute("facetName"));
                if (facet != null) {
                    parent.getChildren().add(facet);
                }
            } else if (COMPONENTS.containsKey(name)) {
                UIComponent created;
                try {
                    created = COMPONENTS.get(name).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                setAttributes(context, created, child.getAttributes());
                parent.getChildren().add(created);
                build(context, created, child);
            } else {
                build(context, parent, child);
            }
        }
    }

    private static void setAttributes(FacesContext context, UIComponent component, NamedNodeMap attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            String name = attr.getLocalName() != null ? attr.getLocalName() : attr.getName();
            String value = attr.getValue();
            if ("id".equals(name)) {
                component.setId(value);
            } else if (name.startsWith("xmlns") || name.equals("action") || name.endsWith("Listener")) {
                continue;
            } else if (value.startsWith("#{")) {
                component.setValueExpression(name, context.getApplication().getExpressionFactory()
                                                          .createValueExpression(context.getELContext(), value,
                                                                                 Object.class));
            } else {
                component.getAttributes().put(name, value);
            }
        }
    }
}
