// Stand-in for the host framework's drag-and-drop actions.
package oracle.adf.view.rich.dnd;

/**
 * The host's DnDAction also has COPY, MOVE and LINK.
 */
public enum DnDAction {
    NONE
}
