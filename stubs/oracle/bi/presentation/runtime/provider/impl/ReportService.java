// Stand-in for the host BI runtime's report service: the parameters of a report, as the BI server's catalog gives them.
package oracle.bi.presentation.runtime.provider.impl;

import oracle.bi.presentation.report.Parameter;
import oracle.bi.presentation.soap.connection.BISoapConnection;
import oracle.bi.presentation.soap.connection.BISoapException;

public class ReportService {
    private final BISoapConnection connection;

    public ReportService(BISoapConnection connection) {
        this.connection = connection;
    }

    public Parameter[] getReportParameters(String path) throws BISoapException {
        return connection.getCatalogParameters(path);
    }
}
