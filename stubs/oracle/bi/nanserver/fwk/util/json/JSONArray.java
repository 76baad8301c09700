// Stand-in for the BI server's JSON array, on Jackson.
package oracle.bi.nanserver.fwk.util.json;

import com.fasterxml.jackson.databind.JsonNode;

public class JSONArray {
    private final JsonNode node;

    JSONArray(JsonNode node) {
        this.node = node;
    }

    public int length() {
        return node.size();
    }

    public Object get(int index) throws JSONException {
        if (index < 0 || index >= node.size()) {
            throw new JSONException("No value at " + index, null);
        }
        return JSONObject.wrap(node.get(index));
    }
}
