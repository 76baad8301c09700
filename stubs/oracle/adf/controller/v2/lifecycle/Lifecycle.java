// Stand-in for the host framework's page lifecycle: the ids of its phases.
package oracle.adf.controller.v2.lifecycle;

public class Lifecycle {
    /** The phase in which the page's bindings are prepared. */
    public static final int PREPARE_MODEL_ID = 2;
}
