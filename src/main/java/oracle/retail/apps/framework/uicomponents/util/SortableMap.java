package oracle.retail.apps.framework.uicomponents.util;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Ordering depends on the value stored under getKey() in this map and in the other map. Nothing
 * else in the map takes part in the comparison.
 */
public class SortableMap<K, V> extends HashMap implements Map, Comparable,
		Serializable 
{
	private static final long serialVersionUID = 1L;
	private String key;
	private boolean invalid;

	public SortableMap(Map map) {
		super(map);
	}

	public SortableMap(String key, boolean invalid) {
		this();
		this.key = key;
		this.invalid = invalid;
	}

	public SortableMap() {
		super();
	}

	public SortableMap(int initialCapacity) {
		super(initialCapacity);
	}

	public SortableMap(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}

	public int compareTo(Object o) 
	{
		int val = 0;
		String criteria = getKey();

		// If the key was never set, the lookup uses a null key. A missing value sorts before any
		// present value, and comparing against something that
		// is not a SortableMap throws ClassCastException.
		Object o1 = get(criteria);
		Object o2 = ((SortableMap) o).get(criteria);

		if (o1 == null || o2 == null) {
			return o1 == null ? (o2 == null ? 0 : -1) : 1;
		}

		Class c1 = o1.getClass();
		Class c2 = o2.getClass();

		//Class types are not the same, return immediately
		if (!c1.getName().equals(c2.getName())) {
			// Values of different classes compare as equal, so sorting gives no defined order
			// between them.
			return 0;
		}

		// Comparable values are compared directly. Other values whose class lacks a public String
		// constructor, or that do not declare compareTo taking their own class, fall into the
		// catch block and compare as 0.
		if (o1 instanceof Comparable) {
			return ((Comparable) o1).compareTo(o2);
		}

		try {

			//Use reflection to make sure we have a "String" constructor
			Constructor c = c1.getConstructor(String.class);

			//Create a new instance from the first value's text
			c.newInstance(o1.toString());

			//Now use reflection to make sure the class has a compareTo( T t) method;
			Method m = c1.getDeclaredMethod("compareTo", c1);

			//Invoke the "CompareTo" method
			val = (Integer) m.invoke(o1, o2);

		} catch (Exception e) {
			// values that cannot be compared are treated as equal
		}

		return val;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return this.key;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public boolean isInvalid() {
		return this.invalid;
	}
}
