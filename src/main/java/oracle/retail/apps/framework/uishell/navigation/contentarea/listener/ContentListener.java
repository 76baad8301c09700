package oracle.retail.apps.framework.uishell.navigation.contentarea.listener;

/**
 * Interface for registering content listeners.
 */
public interface ContentListener {
    /**
     * Executes the listener logic.
     */
    public void execute();
}
