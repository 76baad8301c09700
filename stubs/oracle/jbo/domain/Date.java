// Stand-in for the host framework's database date value.
package oracle.jbo.domain;

import java.io.Serializable;

public class Date implements Serializable {
    private static final long serialVersionUID = 1L;
    private final long millis;

    public Date(java.util.Date date) {
        this.millis = date.getTime();
    }

    public java.sql.Date dateValue() {
        return new java.sql.Date(millis);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Date && ((Date) other).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }

    @Override
    public String toString() {
        return dateValue().toString();
    }
}
