// Stand-in for the host framework's operation binding: runs an operation; its errors are kept, not thrown.
package oracle.binding;

import java.util.List;
import java.util.Map;

public interface OperationBinding extends ControlBinding {
    Map getParamsMap();

    Object execute();

    List getErrors();

    Object getResult();
}
