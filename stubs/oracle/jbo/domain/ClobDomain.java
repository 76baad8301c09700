// Stand-in for the host framework's CLOB value.
package oracle.jbo.domain;

import java.io.Serializable;

public class ClobDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String text;

    public ClobDomain(char[] chars) {
        this.text = new String(chars);
    }

    @Override
    public String toString() {
        return text;
    }
}
