// Stand-in for the host framework's iterator binding: the rows of one collection of a data control (the bean
// property that the page definition's Binds attribute names), as a view object with a current row, of the rows' bean
// definition.
package oracle.adf.model.binding;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jbo.AttributeDef;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewObjectImpl;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DCIteratorBinding {
    private final DCBindingContainer container;
    private final String name;
    private final String dataControlName;
    private final String binds;
    private ViewObjectImpl viewObject;
    private boolean queried;

    public DCIteratorBinding(DCBindingContainer container, String name, String dataControlName, String binds) {
        this.container = container;
        this.name = name;
        this.dataControlName = dataControlName;
        this.binds = binds;
    }

    public String getName() {
        return name;
    }

    public DCDataControl getDataControl() {
        return container.getBindingContext().findDataControl(dataControlName);
    }

    public synchronized ViewObject getViewObject() {
        if (viewObject == null) {
            viewObject = new ViewObjectImpl(binds, this::readCollection, readDefinition());
        }
        return viewObject;
    }

    /**
     * The attributes of the collection's rows, from the data control's bean definition (<class>.xml on the class path):
     * the AccessorAttribute of the collection names the rows' bean definition, whose Attributes say which are
     * PrimaryKey and which are not IsUpdateable. None without a definition.
     */
    private AttributeDef[] readDefinition() {
        Element accessor = null;
        for (Element candidate : definition(getDataControl().getDataProvider().getClass().getName(), "AccessorAttribute")) {
            accessor = candidate.getAttribute("id").equalsIgnoreCase(binds) ? candidate : accessor;
        }
        if (accessor == null) {
            return null;
        }
        List<AttributeDef> defs = new ArrayList<>();
        for (Element attribute : definition(accessor.getAttribute("BeanClass"), "Attribute")) {
            defs.add(new AttributeDefImpl(attribute.getAttribute("Name"), null,
                                          "false".equals(attribute.getAttribute("IsUpdateable")) ? AttributeDef.READONLY
                                          : AttributeDef.UPDATEABLE,
                                          "true".equals(attribute.getAttribute("PrimaryKey")), (byte) 0, false));
        }
        return defs.toArray(new AttributeDef[0]);
    }

    private static List<Element> definition(String beanClass, String elementName) {
        List<Element> elements = new ArrayList<>();
        try (InputStream in = DCIteratorBinding.class.getResourceAsStream("/" + beanClass.replace('.', '/') + ".xml")) {
            if (in != null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                NodeList found = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", elementName);
                for (int i = 0; i < found.getLength(); i++) {
                    elements.add((Element) found.item(i));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the bean definition of " + beanClass, e);
        }
        return elements;
    }

    private Collection<?> readCollection() throws Exception {
        Object provider = getDataControl().getDataProvider();
        for (PropertyDescriptor property : Introspector.getBeanInfo(provider.getClass()).getPropertyDescriptors()) {
            if (property.getName().equalsIgnoreCase(binds) && property.getReadMethod() != null) {
                Object value = property.getReadMethod().invoke(provider);
                return value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value;
            }
        }
        throw new IllegalStateException("Data control " + dataControlName + " has no collection " + binds);
    }

    /** Whether a row of its collection changed since it was queried. */
    public boolean isDirty() {
        return viewObject != null && viewObject.isDirty();
    }

    public RowSetIterator getRowSetIterator() {
        ensureQueried();
        return viewObject;
    }

    /** Runs the query again; the first row becomes current. */
    public void executeQuery() {
        getViewObject();
        viewObject.executeQuery();
        viewObject.next();
        queried = true;
    }

    public void refresh(int flag) {
        ensureQueried();
    }

    private void ensureQueried() {
        if (!queried) {
            executeQuery();
        }
    }

    /**
     * Every row is returned, as if RangeSize were -1; the host framework returns only the rows of
     * the current range.
     */
    public Row[] getAllRowsInRange() {
        ensureQueried();
        Row current = viewObject.getCurrentRow();
        Row[] rows = new Row[viewObject.getRowCount()];
        viewObject.reset();
        for (int i = 0; i < rows.length; i++) {
            rows[i] = viewObject.next();
        }
        viewObject.setCurrentRow(current);
        return rows;
    }

    public Row getCurrentRow() {
        ensureQueried();
        return viewObject.getCurrentRow();
    }

    /** Makes the row whose key has this string form (Key.toStringFormat) current. */
    public void setCurrentRowWithKey(String keyString) {
        moveTo(row -> row.getKey().toStringFormat(true).equals(keyString));
    }

    /** Makes the row whose single key value has this string form current. */
    public void setCurrentRowWithKeyValue(String keyValue) {
        moveTo(row -> String.valueOf(row.getKey().getAttribute(0)).equals(keyValue));
    }

    /** Makes the first row that passes the test current; with none, no row is current. */
    private void moveTo(Predicate<Row> test) {
        ensureQueried();
        for (viewObject.reset(); viewObject.next() != null; ) {
            if (test.test(viewObject.getCurrentRow())) {
                return;
            }
        }
        viewObject.reset();
    }
}
