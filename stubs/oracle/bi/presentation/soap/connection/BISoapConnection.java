// Stand-in for the host BI client's connection to the BI server. The BI server is not rebuilt: a connection answers
// a catalog path with the parameters (prompts, view dimensions) that the catalog file gives for it.
package oracle.bi.presentation.soap.connection;

import java.util.Properties;

import oracle.bi.presentation.report.Parameter;

public class BISoapConnection {
    private final String connectionId;
    private final Properties catalog;

    BISoapConnection(String connectionId, Properties catalog) {
        this.connectionId = connectionId;
        this.catalog = catalog;
    }

    /** The parameters of the catalog item at this path, each without a value; an unknown path fails. */
    public Parameter[] getCatalogParameters(String path) throws BISoapException {
        String names = catalog.getProperty(path);
        if (names == null) {
            throw new BISoapException("No catalog item " + path + " on connection " + connectionId);
        }
        if (names.trim().isEmpty()) {
            return new Parameter[0];
        }
        String[] split = names.split(",");
        Parameter[] params = new Parameter[split.length];
        for (int i = 0; i < split.length; i++) {
            params[i] = new Parameter(split[i].trim());
        }
        return params;
    }
}
