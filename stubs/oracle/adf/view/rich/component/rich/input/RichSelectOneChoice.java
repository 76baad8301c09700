// Stand-in for the host framework's choice list component.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.core.input.CoreSelectOneChoice;

public class RichSelectOneChoice extends CoreSelectOneChoice {
}
