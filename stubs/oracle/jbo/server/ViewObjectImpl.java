// Stand-in for the host framework's view object: its query is a function that gives the source objects (rows,
// maps, or beans whose properties become attributes); the applied view criteria filter the rows of the query.
// A row's key is the values of its key attributes, when the view object's definition (its attribute definitions)
// names them; otherwise it is a number, unique among all rows, kept across queries as long as the query gives the
// same source object. A secondary row-set iterator walks the rows of the last query (run first if none has run)
// with its own current row. It is dirty once a row was changed, inserted or removed since the last query.
package oracle.jbo.server;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import oracle.jbo.AttributeDef;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;

public class ViewObjectImpl implements ViewObject, ViewCriteriaManager {
    private final String name;
    private final Callable<Collection<?>> query;
    private final Map<String, ViewCriteria> viewCriteria = new HashMap<>();
    private final List<ViewCriteria> appliedCriteria = new ArrayList<>();
    private final Map<Object, Key> sourceKeys = new IdentityHashMap<>();
    private final List<Row> rows = new ArrayList<>();
    private int currentIndex = -1;
    private static final AtomicLong lastKey = new AtomicLong();
    private final AttributeDef[] attributeDefs;
    private final Map<String, Object> properties = new HashMap<>();
    private boolean associationConsistent;
    private boolean executed;
    private boolean dirty;

    public ViewObjectImpl(String name, Callable<Collection<?>> query) {
        this(name, query, null);
    }

    /** A view object of this definition (its attributes; none for a view object without one). */
    public ViewObjectImpl(String name, Callable<Collection<?>> query, AttributeDef[] attributeDefs) {
        this.name = name;
        this.query = query;
        this.attributeDefs = attributeDefs;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void executeQuery() {
        List<Row> queried = query();
        rows.clear();
        currentIndex = -1;
        executed = true;
        dirty = false;
        rows.addAll(queried);
    }

    /** Whether a row was changed, inserted or removed since the last query. */
    public boolean isDirty() {
        return dirty;
    }

    void setDirty() {
        dirty = true;
    }

    /** The rows the query gives now that pass the applied criteria. */
    private List<Row> query() {
        Collection<?> source;
        try {
            source = query.call();
        } catch (Exception e) {
            throw new JboException(e);
        }
        List<Row> queried = new ArrayList<>();
        if (source == null) {
            return queried;
        }
        for (Object element : source) {
            Map<String, Object> values = element instanceof Row ? null : valuesOf(element);
            Row row = element instanceof Row ? (Row) element : new ViewRowImpl(this, keyOf(element, values), values);
            boolean matches = true;
            for (ViewCriteria criteria : appliedCriteria) {
                matches = matches && criteria.matches(row);
            }
            if (matches) {
                queried.add(row);
            }
        }
        return queried;
    }

    private Key keyOf(Object element, Map<String, Object> values) {
        List<Object> keyValues = new ArrayList<>();
        for (AttributeDef def : attributeDefs == null ? new AttributeDef[0] : attributeDefs) {
            if (def.isPrimaryKey()) {
                keyValues.add(values.get(def.getName()));
            }
        }
        return keyValues.isEmpty() ? sourceKeys.computeIfAbsent(element, e -> newKey()) : new Key(keyValues.toArray());
    }

    private static Key newKey() {
        return new Key(new Object[] { lastKey.incrementAndGet() });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> valuesOf(Object element) {
        if (element instanceof Map) {
            Map<String, Object> values = new LinkedHashMap<>();
            ((Map<Object, Object>) element).forEach((k, v) -> values.put(String.valueOf(k), v));
            return values;
        }
        Map<String, Object> values = new LinkedHashMap<>();
        try {
            for (PropertyDescriptor property : Introspector.getBeanInfo(element.getClass(), Object.class)
                                                           .getPropertyDescriptors()) {
                if (property.getReadMethod() != null) {
                    values.put(property.getName(), property.getReadMethod().invoke(element));
                }
            }
        } catch (Exception e) {
            throw new JboException(e);
        }
        return values;
    }

    @Override
    public Row getCurrentRow() {
        return currentIndex >= 0 && currentIndex < rows.size() ? rows.get(currentIndex) : null;
    }

    @Override
    public int getCurrentRowIndex() {
        return currentIndex;
    }

    @Override
    public Row next() {
        if (currentIndex + 1 >= rows.size()) {
            currentIndex = rows.size();
            return null;
        }
        return rows.get(++currentIndex);
    }

    @Override
    public boolean hasNext() {
        return currentIndex + 1 < rows.size();
    }

    @Override
    public RowSetIterator createRowSetIterator(String iteratorName) {
        if (!executed) {
            executeQuery();
        }
        // The iterator gets its own copy of the rows, so rows it inserts or removes never reach
        // this view object; the framework's secondary iterator shares the row set.
        ViewObjectImpl iterator = new ViewObjectImpl(iteratorName, () -> new ArrayList<>(rows));
        iterator.executeQuery();
        return iterator;
    }

    /** A closed iterator holds no rows. */
    @Override
    public void closeRowSetIterator() {
        rows.clear();
        currentIndex = -1;
    }

    /**
     * The rows (at most maxNumOfRows, all for a negative number) whose key equals the key; with none among the rows of
     * the last query, those the query gives now (a row stored since), which join the rows.
     */
    @Override
    public Row[] findByKey(Key key, int maxNumOfRows) {
        List<Row> found = withKey(rows, key, maxNumOfRows);
        if (found.isEmpty()) {
            found = withKey(query(), key, maxNumOfRows);
            rows.addAll(found);
        }
        return found.toArray(new Row[0]);
    }

    /** The rows of these whose key equals the key, at most maxNumOfRows (all for a negative number). */
    private static List<Row> withKey(List<Row> candidates, Key key, int maxNumOfRows) {
        List<Row> found = new ArrayList<>();
        for (Row row : candidates) {
            if (row.getKey().equals(key) && (maxNumOfRows < 0 || found.size() < maxNumOfRows)) {
                found.add(row);
            }
        }
        return found;
    }

    @Override
    public void reset() {
        currentIndex = -1;
    }

    @Override
    public int getRowCount() {
        // Gives 0 before any query; the framework's getRowCount runs the query first.
        return rows.size();
    }

    @Override
    public Row createRow() {
        ViewRowImpl row = new ViewRowImpl(this, newKey(), new LinkedHashMap<>());
        row.setNewRowState(Row.STATUS_INITIALIZED);
        return row;
    }

    /** Inserts the row at the current row's position (or first, with no current row). */
    @Override
    public void insertRow(Row row) {
        dirty = true;
        rows.add(currentIndex < 0 ? 0 : Math.min(currentIndex, rows.size()), row);
    }

    @Override
    public void setCurrentRow(Row row) {
        currentIndex = rows.indexOf(row);
    }

    @Override
    public void removeCurrentRow() {
        Row current = getCurrentRow();
        if (current != null) {
            removeRow(current);
        }
    }

    void removeRow(Row row) {
        int index = rows.indexOf(row);
        if (index >= 0) {
            dirty = true;
            rows.remove(index);
            if (currentIndex > index || currentIndex >= rows.size()) {
                currentIndex--;
            }
        }
    }

    @Override
    public Row[] getFilteredRows(String attrName, Object attrValue) {
        List<Row> found = new ArrayList<>();
        for (Row row : rows) {
            if (Objects.equals(row.getAttribute(attrName), attrValue)) {
                found.add(row);
            }
        }
        return found.toArray(new Row[0]);
    }

    @Override
    public Object getProperty(String propertyName) {
        // Always null, as nothing fills the map; the framework gives the definition's custom
        // properties.
        return properties.get(propertyName);
    }

    /** The definition's attributes; without one, the attributes of the rows (all updateable, none a key). */
    @Override
    public AttributeDef[] getAttributeDefs() {
        if (attributeDefs != null) {
            return attributeDefs.clone();
        }
        Set<String> names = new LinkedHashSet<>();
        for (Row row : rows) {
            names.addAll(Arrays.asList(row.getAttributeNames()));
        }
        List<AttributeDef> defs = new ArrayList<>();
        for (String attributeName : names) {
            defs.add(new AttributeDefImpl(attributeName, null, AttributeDef.UPDATEABLE, false, (byte) 0, false));
        }
        return defs.toArray(new AttributeDef[0]);
    }

    /** New rows of this view object show in the other row sets of its query; the rows here are shared already. */
    @Override
    public void setAssociationConsistent(boolean consistent) {
        associationConsistent = consistent;
    }

    @Override
    public String getDefFullName() {
        // The plain name here; the framework gives the package-qualified definition name.
        return name;
    }

    @Override
    public ViewCriteriaManager getViewCriteriaManager() {
        return this;
    }

    @Override
    public ViewCriteria getViewCriteria(String criteriaName) {
        // Only criteria applied before are found here; the framework also knows those its
        // definition declares.
        return viewCriteria.get(criteriaName);
    }

    @Override
    public ViewCriteria createViewCriteria() {
        return new ViewCriteria();
    }

    /** Applies the criteria to the next queries; without append, they replace the criteria applied so far. */
    @Override
    public void applyViewCriteria(ViewCriteria criteria, boolean append) {
        if (!append) {
            appliedCriteria.clear();
        }
        if (criteria != null) {
            appliedCriteria.add(criteria);
            viewCriteria.put(criteria.getName(), criteria);
        }
    }
}
