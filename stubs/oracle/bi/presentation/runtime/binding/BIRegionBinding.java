// Stand-in for the host BI runtime's region binding helpers: they write the parameters that have a value as the
// filter XML a BI region hands to the server (values separated by ';' become one value each).
package oracle.bi.presentation.runtime.binding;

import oracle.bi.presentation.report.Parameter;

public final class BIRegionBinding {
    private BIRegionBinding() {
    }

    /** The prompt filter of a report or dashboard. */
    public static String params2expr(Parameter[] params) {
        return toXml(params, "filter", "prompt");
    }

    /** The view dimensions of a scorecard. */
    public static String bscparams2expr(Parameter[] params) {
        return toXml(params, "dimensions", "dimension");
    }

    private static String toXml(Parameter[] params, String root, String element) {
        StringBuilder xml = new StringBuilder("<").append(root).append('>');
        for (Parameter param : params) {
            if (param.getValue() != null) {
                xml.append('<').append(element).append(" name=\"").append(escape(param.getName())).append("\">");
                for (String value : param.getValue().split(";")) {
                    xml.append("<value>").append(escape(value)).append("</value>");
                }
                xml.append("</").append(element).append('>');
            }
        }
        return xml.append("</").append(root).append('>').toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
