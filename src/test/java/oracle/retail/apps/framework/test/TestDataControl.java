/*
 * Builds fixed data in memory when constructed: two named rows with ids, and three departments,
 * each holding a list of employee maps. The getters return the live mutable lists, so a caller
 * that changes them changes what later reads see. greet rejects a null name and otherwise prefixes
 * it with a greeting.
 */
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
    private final List<Map<String, Object>> departments = new ArrayList<>();

    public TestDataControl() {
        for (String name : new String[] { "Anna", "Ben" }) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Name", name);
            // The id is the row's 1-based position at insertion, so Anna gets "1" and Ben gets
            // "2".
            row.put("Id", String.valueOf(rows.size() + 1));
            rows.add(row);
        }
        for (String name : new String[] { "Sales", "Stores" }) {
            List<Map<String, Object>> employees = new ArrayList<>();
            for (String employee : new String[] { name + " 1", name + " 2" }) {
                // Map.of gives an immutable map, and copying it into a LinkedHashMap keeps each
                // employee and department map editable.
                employees.add(new LinkedHashMap<>(Map.of("Name", employee)));
            }
            departments.add(new LinkedHashMap<>(Map.of("Name", name, "Employees", employees)));
        }
        departments.add(new LinkedHashMap<>(Map.of("Name", "Stock", "Employees", new ArrayList<>())));
    }

    /** Departments (Name, Employees), each with its employees (Name); the last has none yet. */
    public List<Map<String, Object>> getDepartments() {
        return departments;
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
