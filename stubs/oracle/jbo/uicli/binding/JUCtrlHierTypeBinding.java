// Stand-in for the host framework's tree node definition: the rows of one level of a tree binding, with the
// accessor attribute that holds each row's children and the iterator that edits the level's rows.
package oracle.jbo.uicli.binding;

public class JUCtrlHierTypeBinding {
    private final String structureDefName;
    private final String targetIterator;
    private final String accessor;

    public JUCtrlHierTypeBinding(String structureDefName, String targetIterator, String accessor) {
        this.structureDefName = structureDefName;
        this.targetIterator = targetIterator;
        this.accessor = accessor;
    }

    public String getStructureDefName() {
        return structureDefName;
    }

    /** The EL of the target iterator binding (such as ${bindings.DeptIterator}), or null. */
    public String getTargetIterator() {
        return targetIterator;
    }

    /** The attribute of a row of this level that holds its children, or null for a leaf level. */
    public String getAccessor() {
        return accessor;
    }
}
