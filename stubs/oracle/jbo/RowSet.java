// Stand-in for the host framework's row set: rows that a query gives.
package oracle.jbo;

public interface RowSet extends RowSetIterator {
    void executeQuery();
}
