// Stand-in for the host framework's multiple-choice list component.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectMany;

public class RichSelectManyChoice extends UIXSelectMany {
}
