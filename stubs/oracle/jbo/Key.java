// Stand-in for the host framework's row key: the values of a row's key attributes.
package oracle.jbo;

import java.io.Serializable;
import java.util.Arrays;

public class Key implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String SEPARATOR = "|";

    private final Object[] values;

    public Key(Object[] values) {
        this.values = values.clone();
    }

    public Object getAttribute(int index) {
        return values[index];
    }

    /** The key as a string that setCurrentRowWithKey takes back. */
    public String toStringFormat(boolean withType) {
        // Ignores withType and joins values with '|', unlike ADF, whose Key gives an encoded
        // string.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            text.append(i == 0 ? "" : SEPARATOR).append(values[i]);
        }
        return text.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key && Arrays.equals(values, ((Key) other).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return toStringFormat(true);
    }
}
