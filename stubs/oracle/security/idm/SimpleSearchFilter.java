// Stand-in for the host's identity store filter on the user id; the value may use the wildcard character.
package oracle.security.idm;

public class SimpleSearchFilter implements SearchFilter {
    private String value;

    public SimpleSearchFilter(String value) {
        this.value = value;
    }

    public String getWildCardChar() {
        return "*";
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** True when the text matches the value, where "*" stands for any characters. */
    public boolean matches(String text) {
        if (value == null || text == null) {
            return false;
        }
        String regex = ("\\Q" + value + "\\E").replace("*", "\\E.*\\Q");
        return text.matches(regex);
    }
}
