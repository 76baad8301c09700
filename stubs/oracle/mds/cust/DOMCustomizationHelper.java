// Stand-in for the host framework's customization helper: the tip (top-layer) customizations of an element's
// attributes, kept with the element of the in-memory document (MDSSession). The host's change manager records
// them with setTipAttributeCustomization when a user customizes a component.
package oracle.mds.cust;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

public final class DOMCustomizationHelper {
    private static final String KEY = "mds.tipCustomizations";

    private DOMCustomizationHelper() {
    }

    @SuppressWarnings("unchecked")
    private static Map<QName, TipCustInfo> customizations(Element element) {
        Map<QName, TipCustInfo> map = (Map<QName, TipCustInfo>) element.getUserData(KEY);
        if (map == null) {
            map = new LinkedHashMap<>();
            element.setUserData(KEY, map, null);
        }
        return map;
    }

    public static void setTipAttributeCustomization(Element element, QName attribute, String value) {
        customizations(element).put(attribute, new TipCustInfo(attribute, value));
    }

    public static List<QName> getTipCustomizedAttributes(Element element) {
        return new ArrayList<>(customizations(element).keySet());
    }

    public static TipCustInfo getTipAttributeCustomization(Element element, QName attribute) {
        return customizations(element).get(attribute);
    }

    public static void removeTipCustomizationForAttribute(Element element, QName attribute) {
        customizations(element).remove(attribute);
    }
}
