// Stand-in for the host framework's radio group component.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.core.input.CoreSelectOneRadio;

public class RichSelectOneRadio extends CoreSelectOneRadio {
}
