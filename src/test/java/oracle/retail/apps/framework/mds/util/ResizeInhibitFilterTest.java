/*
 * Checks that the filter rejects attribute changes to contentWidth and contentHeight and accepts
 * other attributes.
 */
package oracle.retail.apps.framework.mds.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.faces.component.UIOutput;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ComponentChangeFilter.Result;

import org.junit.jupiter.api.Test;

class ResizeInhibitFilterTest {

    @Test
    void rejectsOnlyResizeChanges() {
        ResizeInhibitFilter filter = new ResizeInhibitFilter();
        UIOutput target = new UIOutput();

        assertEquals(Result.REJECT, filter.accept(new AttributeComponentChange("contentWidth", "20"), target));
        assertEquals(Result.REJECT, filter.accept(new AttributeComponentChange("contentHeight", "20"), target));
        // A non-resize attribute with a Boolean value passes.
        assertEquals(Result.ACCEPT, filter.accept(new AttributeComponentChange("disclosed", true), target));
    }
}
