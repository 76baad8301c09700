// Stand-in for the host framework's attribute descriptor: an attribute's name and the kind of field that edits it.
package oracle.adf.view.rich.model;

public class AttributeDescriptor {
    /** The kinds of query field. */
    public enum ComponentType {
        inputText, inputDate, inputNumberSpinbox, inputListOfValues, inputComboboxListOfValues, selectOneChoice,
        selectManyChoice, selectBooleanCheckbox
    }

    private final String name;
    private final ComponentType componentType;

    public AttributeDescriptor(String name, ComponentType componentType) {
        this.name = name;
        this.componentType = componentType;
    }

    public String getName() {
        return name;
    }

    public ComponentType getComponentType() {
        return componentType;
    }
}
