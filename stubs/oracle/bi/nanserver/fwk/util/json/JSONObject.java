// Stand-in for the BI server's JSON object, on Jackson; the BI server writes JSON with single quotes.
package oracle.bi.nanserver.fwk.util.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONObject {
    private static final ObjectMapper MAPPER = new ObjectMapper().configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

    private final JsonNode node;

    public JSONObject(String text) throws JSONException {
        try {
            this.node = MAPPER.readTree(text);
        } catch (Exception e) {
            throw new JSONException("Not a JSON object: " + text, e);
        }
        if (!node.isObject()) {
            throw new JSONException("Not a JSON object: " + text, null);
        }
    }

    JSONObject(JsonNode node) {
        this.node = node;
    }

    public boolean has(String key) {
        return node.has(key);
    }

    /** The value: a JSONObject, a JSONArray, a String, a Boolean or a Number. */
    public Object get(String key) throws JSONException {
        if (!node.has(key)) {
            throw new JSONException("No value for " + key, null);
        }
        return wrap(node.get(key));
    }

    public boolean getBoolean(String key) throws JSONException {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.parseBoolean(String.valueOf(value));
    }

    static Object wrap(JsonNode value) {
        if (value.isObject()) {
            return new JSONObject(value);
        }
        if (value.isArray()) {
            return new JSONArray(value);
        }
        if (value.isBoolean()) {
            return value.booleanValue();
        }
        if (value.isNumber()) {
            return value.numberValue();
        }
        return value.isNull() ? null : value.asText();
    }
}
