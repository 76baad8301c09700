// Stand-in for the host framework's tip customization of an attribute: the attribute and its customized value.
package oracle.mds.cust;

import javax.xml.namespace.QName;

public class TipCustInfo {
    private final QName attribute;
    private final String value;

    public TipCustInfo(QName attribute, String value) {
        this.attribute = attribute;
        this.value = value;
    }

    public QName getAttribute() {
        return attribute;
    }

    public String getValue() {
        return value;
    }
}
