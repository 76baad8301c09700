// Stand-in for the host framework's image component: the source of the image it shows.
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.core.output.CoreImage;

public class RichImage extends CoreImage {
}
