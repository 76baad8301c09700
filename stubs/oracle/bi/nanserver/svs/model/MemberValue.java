// Stand-in for the BI server's value of a member of a report column.
package oracle.bi.nanserver.svs.model;

public class MemberValue {
    private final Object value;

    public MemberValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
