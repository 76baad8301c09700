// Stand-in for the host framework's poll component: a component whose interval (ms) tells how often the page polls.
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.core.CorePoll;

public class RichPoll extends CorePoll {
}
