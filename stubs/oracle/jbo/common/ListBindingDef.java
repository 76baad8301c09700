// Stand-in for the host framework's list binding definition of a view attribute: the attributes the list shows
// and the view criteria its search uses.
package oracle.jbo.common;

public class ListBindingDef {
    private final String[] listDisplayAttrNames;
    private final String displayCriteriaName;

    public ListBindingDef(String[] listDisplayAttrNames, String displayCriteriaName) {
        this.listDisplayAttrNames = listDisplayAttrNames;
        this.displayCriteriaName = displayCriteriaName;
    }

    public String[] getListDisplayAttrNames() {
        return listDisplayAttrNames.clone();
    }

    public String getDisplayCriteriaName() {
        return displayCriteriaName;
    }
}
