// Stand-in for the host framework's named message format: puts map values in place of {NAME} tokens.
package oracle.javatools.resourcebundle;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NamedMessageFormat {
    private static final Pattern TOKEN = Pattern.compile("\\{([^{}]+)\\}");

    private NamedMessageFormat() {
    }

    /** Tokens that the map does not name stay as they are; a null map leaves the text unchanged. */
    public static String formatMsgPlain(String text, Map<String, ?> tokens) {
        if (text == null || tokens == null) {
            return text;
        }
        Matcher matcher = TOKEN.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value = tokens.containsKey(name) ? String.valueOf(tokens.get(name)) : matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
