// Stand-in for the host's local graph data source: column labels, series labels and the data rows. The graph
// renderer is not rebuilt.
package oracle.dss.dataView;

public class LocalXMLDataSource {
    private final String[] columnLabels;
    private final String[] seriesLabels;
    private final Object[][] data;

    public LocalXMLDataSource(String[] columnLabels, String[] seriesLabels, Object[][] data) {
        this.columnLabels = columnLabels;
        this.seriesLabels = seriesLabels;
        this.data = data;
    }

}
