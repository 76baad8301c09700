package oracle.retail.apps.framework.test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bean data control of the tests (DataBindings.cpx id TestDataControl).
 */
public class TestDataControl {
    private final List<Map<String, Object>> rows = new ArrayList<>();

    public TestDataControl() {
        for (String name : new String[] { "Anna", "Ben" }) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Name", name);
            rows.add(row);
        }
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }

    public String greet(String name) {
        if (name == null) {
            throw new IllegalArgumentException("no name");
        }
        return "Hello " + name;
    }
}
