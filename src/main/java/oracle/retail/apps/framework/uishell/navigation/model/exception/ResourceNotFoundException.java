package oracle.retail.apps.framework.uishell.navigation.model.exception;

/**
 * Thrown when a navigation model resource cannot be found.
 */
public class ResourceNotFoundException extends Exception {
    /**
     * Fixed id keeps serialized exceptions readable while the class shape stays the same.
     */
    private static final long serialVersionUID = 1L;

    public ResourceNotFoundException(String message) {
        super(message);
    }
}
