// Stand-in for the BI server's member group: the values of one report column (the group type), in the JSON form
// {'_g':'<column>','_v':[<values>]}.
package oracle.bi.nanserver.svs.model;

import java.util.Map;

import oracle.bi.nanserver.fwk.util.json.JSONArray;
import oracle.bi.nanserver.fwk.util.json.JSONException;
import oracle.bi.nanserver.fwk.util.json.JSONObject;

public class StaticMemberGroup {
    private static final String GROUP_TYPE = "_g";
    private static final String VALUES = "_v";

    private final Object groupType;
    private final Members members = new Members();

    public StaticMemberGroup(Object groupType) {
        this.groupType = groupType;
    }

    public static StaticMemberGroup fromJSON(JSONObject json) throws JSONException {
        if (!json.has(GROUP_TYPE)) {
            return null;
        }
        StaticMemberGroup group = new StaticMemberGroup(json.get(GROUP_TYPE));
        if (json.has(VALUES)) {
            JSONArray values = (JSONArray) json.get(VALUES);
            for (int i = 0; i < values.length(); i++) {
                group.members.getMemberValues().add(new MemberValue(values.get(i)));
            }
        }
        return group;
    }

    public Object getGroupType() {
        return groupType;
    }

    public Members getMembers() {
        return members;
    }

    /** The JSON form; the map, when given, renames the group type. */
    public String toString(Map<String, String> propIdExprMap) {
        Object type = propIdExprMap != null && propIdExprMap.containsKey(String.valueOf(groupType))
                      ? propIdExprMap.get(String.valueOf(groupType)) : groupType;
        StringBuilder json = new StringBuilder("{'").append(GROUP_TYPE).append("':'").append(type).append("', '")
                                                    .append(VALUES).append("':[");
        for (int i = 0; i < members.getMemberValues().size(); i++) {
            Object value = members.getMemberValues().get(i).getValue();
            json.append(i == 0 ? "" : ", ").append(value instanceof String ? "'" + value + "'" : String.valueOf(value));
        }
        return json.append("]}").toString();
    }
}
