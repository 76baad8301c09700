// Stand-in for the host framework's formatted text component.
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.core.output.CoreOutputFormatted;

public class RichOutputFormatted extends CoreOutputFormatted {
}
