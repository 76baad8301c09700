// Stand-in for the BI server's reference to a report column.
package oracle.bi.nanserver.svs.model.expression;

public class ColumnRefExpression implements Expression {
    private final String id;

    public ColumnRefExpression(String id, String columnName) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
