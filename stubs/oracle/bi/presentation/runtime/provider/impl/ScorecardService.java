// Stand-in for the host BI runtime's scorecard service: the view dimensions of a scorecard, as the BI server's
// catalog gives them.
package oracle.bi.presentation.runtime.provider.impl;

import oracle.bi.presentation.report.Parameter;
import oracle.bi.presentation.soap.connection.BISoapConnection;
import oracle.bi.presentation.soap.connection.BISoapException;
import oracle.retail.apps.framework.bi.util.BIResourceType;

public class ScorecardService {
    private final BISoapConnection connection;

    public ScorecardService(BISoapConnection connection) {
        this.connection = connection;
    }

    public Parameter[] getScorecardViewDimensions(String path, BIResourceType type) throws BISoapException {
        return connection.getCatalogParameters(path);
    }
}
