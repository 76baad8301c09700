// Stand-in for the BI server's expression type.
package oracle.bi.nanserver.svs.model.expression;

public interface Expression {
    String getId();
}
