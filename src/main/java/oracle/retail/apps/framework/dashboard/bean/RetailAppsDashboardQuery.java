/*
 * Turns the attribute criteria of an ADF query descriptor into a map keyed by attribute name and
 * then by component type, each entry holding that criterion's values. flatten reduces this to one
 * semicolon-joined string per attribute. The remaining accessors read or replace the value list
 * for one attribute and component type. The prompt bean builds an instance with
 * getFromQueryDescriptor, passes it through its editQueryAttributes hook, then flattens it into
 * contextual event attributes.
 */
package oracle.retail.apps.framework.dashboard.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.AttributeDescriptor.ComponentType;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jbo.uicli.binding.JUCtrlValueBinding;

public class RetailAppsDashboardQuery 
{
    /**
     * Inner maps are EnumMaps, so flatten visits component types in ComponentType declaration
     * order. Lists may hold null entries.
     */
    Map<String, Map<ComponentType, List<Object>>> valMap =
        new HashMap<String, Map<ComponentType, List<Object>>>();

    public static RetailAppsDashboardQuery getFromQueryDescriptor(QueryDescriptor qd) {
        RetailAppsDashboardQuery query = new RetailAppsDashboardQuery();

        // A null descriptor gives an empty query, whose flatten result is an empty map.
        if (qd == null) {
            return query;
        }

        ConjunctionCriterion cc = qd.getConjunctionCriterion();

        // Only the top-level criterion list is read. Nested ConjunctionCriterion entries add no
        // values.
        for (Criterion c : cc.getCriterionList()) {
            if (c instanceof AttributeCriterion) {
                AttributeCriterion ac = (AttributeCriterion)c;
                AttributeDescriptor ad = ac.getAttribute();
                String attr = ad.getName();
                ComponentType comp = ad.getComponentType();
                List<Object> attrValues = ac.getValues();

                // Criteria that share an attribute name and component type share one list, so
                // their values accumulate in criterion order.
                Map<ComponentType, List<Object>> compMap = query.valMap.get(attr);
                if (compMap == null) {
                    compMap = new EnumMap<ComponentType, List<Object>>(ComponentType.class);
                    query.valMap.put(attr, compMap);
                }
                List<Object> values = compMap.get(comp);
                if (values == null) {
                    values = new ArrayList<Object>();
                    compMap.put(comp, values);
                }
                for (Object val : attrValues) {
                    // A binding value is expanded into all of its attribute values, added without
                    // conversion. Any other value is stored as its string form, and null stays
                    // null.
                    if (val instanceof JUCtrlValueBinding) {
                        JUCtrlValueBinding attrsBdg = (JUCtrlValueBinding)val;
                        values.addAll(Arrays.asList(attrsBdg.getAttributeValues()));
                    } else {
                        values.add(val == null ? null : val.toString());
                    }
                }
            } else if (c instanceof ConjunctionCriterion) {
                /* not yet implemented */
            }
        }

        return query;
    }
    
    /**
     * For each attribute, joins every non-null value from all component types with ";". Nulls are
     * skipped, but empty strings still add a separator. Example: ["", "", "X"] builds ";;X;",
     * which collapses to ";X;" and is stored as ";X".
     */
    public Map<String, String> flatten() {
        Map<String, String> flatMap = new HashMap<String, String>();

        for (String attr : valMap.keySet()) {
            StringBuilder valStr = new StringBuilder();

            Map<ComponentType, List<Object>> attrValues = valMap.get(attr);
            for (List<Object> vals : attrValues.values()) {
                for (Object val : vals) {
                    if (val != null) {
                        valStr.append(val.toString()).append(";");
                    }
                }
            }

            // collapse the semicolons of empty values
            Pattern p = Pattern.compile(";+");
            Matcher m = p.matcher(valStr);
            valStr = new StringBuilder(m.replaceAll(";"));

            // strip final semicolon
            if (valStr.length() == 0) {
                // No non-null value at all: the key is present with a null value.
                flatMap.put(attr, null);
            } else if (valStr.length() == 1 && valStr.toString().equals(";")) {
                // Only empty-string values: the attribute maps to "".
                flatMap.put(attr, "");
            } else {
                // Drops only the trailing separator. A leading ";" from an empty first value is
                // kept.
                valStr.setLength(valStr.length() - 1);
                flatMap.put(attr, valStr.toString());
            }

        }

        return flatMap;
    }

    /**
     * Returns the stored lists themselves, so changes to them alter this query. Attributes with no
     * list for the type are omitted.
     */
    public Map<String, List<Object>> getValuesByComponentType(ComponentType type) {
        Map<String, List<Object>> values = new HashMap<String, List<Object>>();

        for (String attrName : valMap.keySet()) {
            Map<ComponentType, List<Object>> innerMap = valMap.get(attrName);
            List<Object> valuesList = innerMap.get(type);
            if (valuesList != null) {
                values.put(attrName, valuesList);
            }
        }

        return values;
    }

    /**
     * False for an unknown attribute, a missing component type, or an empty or null list.
     */
    public boolean hasValues(String attrName, ComponentType type) {
        Map<ComponentType, List<Object>> typeMap = valMap.get(attrName);
        if (typeMap == null) {
            return false;
        }

        List<Object> vals = typeMap.get(type);

        return (vals != null && !vals.isEmpty());
    }

    /**
     * An empty stored list reads back as null rather than as an empty list.
     */
    public List<Object> getValues(String attrName, ComponentType type) {
        if (hasValues(attrName, type)) {
            return valMap.get(attrName).get(type);
        } else {
            return null;
        }
    }

    /**
     * Creates the inner EnumMap on first use and replaces any list already stored for the type. A
     * null list is stored, and hasValues treats it as absent.
     */
    public void setValues(String attrName, ComponentType type, List<Object> values) {
        Map<ComponentType, List<Object>> typeMap = valMap.get(attrName);
        if (typeMap == null) {
            typeMap = new EnumMap<ComponentType, List<Object>>(ComponentType.class);
            valMap.put(attrName, typeMap);
        }

        typeMap.put(type, values);
    }
}
