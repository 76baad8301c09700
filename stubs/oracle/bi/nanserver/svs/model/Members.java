// Stand-in for the BI server's members of a report column.
package oracle.bi.nanserver.svs.model;

import java.util.ArrayList;
import java.util.List;

public class Members {
    private final List<MemberValue> memberValues = new ArrayList<>();

    public List<MemberValue> getMemberValues() {
        return memberValues;
    }
}
