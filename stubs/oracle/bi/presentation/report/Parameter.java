// Stand-in for the host BI runtime's report parameter (a prompt or a view dimension): a name and its value.
package oracle.bi.presentation.report;

public class Parameter {
    private final String name;
    private String value;

    public Parameter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
