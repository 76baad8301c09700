// Stand-in for the host framework's list-of-values input component.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.core.input.CoreInputText;

public class RichInputListOfValues extends CoreInputText {
}
