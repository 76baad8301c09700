// Stand-in for the host framework's database timestamp value.
package oracle.jbo.domain;

public class Timestamp extends java.sql.Timestamp {
    private static final long serialVersionUID = 1L;

    public Timestamp(java.util.Date date) {
        super(date.getTime());
    }
}
