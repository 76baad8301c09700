// Stand-in for the host framework's control binding type: a binding of a page definition.
package oracle.binding;

public interface ControlBinding {
}
