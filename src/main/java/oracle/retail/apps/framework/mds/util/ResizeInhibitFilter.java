package oracle.retail.apps.framework.mds.util;

import javax.faces.component.UIComponent;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.change.ComponentChangeFilter;

/**
 * The ResizeInhibitFilter rejects changes to the contentWidth and contentHeight attributes.
 */
public class ResizeInhibitFilter extends ComponentChangeFilter
{
        public ResizeInhibitFilter()
        {
            super();
        }
        /**
         * Evaluates a proposed change to a component instance.
         * @param change the requested change
         * @param changeTargetComponent the target of the change
         * @return ACCEPT if the change is acceptable, REJECT otherwise
         */
        public Result accept(ComponentChange change, UIComponent  changeTargetComponent)
        {
             // Only attribute changes are inspected; any other change type is accepted.
             if(change instanceof AttributeComponentChange)
             {
                 AttributeComponentChange attrChange = (AttributeComponentChange)change;

                 // getAttributeName() is dereferenced directly, so a change with a null attribute
                 // name throws.
                 if (attrChange.getAttributeName().equals("contentWidth") ||
                     attrChange.getAttributeName().equals("contentHeight")) {
                     return Result.REJECT;
                 }
             }

            return Result.ACCEPT;
        }
}
