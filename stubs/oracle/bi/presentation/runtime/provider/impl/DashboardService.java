// Stand-in for the host BI runtime's dashboard service: the prompts of a dashboard, as the BI server's catalog gives them.
package oracle.bi.presentation.runtime.provider.impl;

import oracle.bi.presentation.report.Parameter;
import oracle.bi.presentation.soap.connection.BISoapConnection;
import oracle.bi.presentation.soap.connection.BISoapException;

public class DashboardService {
    private final BISoapConnection connection;

    public DashboardService(BISoapConnection connection) {
        this.connection = connection;
    }

    public Parameter[] getDashboardPrompts(String path) throws BISoapException {
        return connection.getCatalogParameters(path);
    }
}
