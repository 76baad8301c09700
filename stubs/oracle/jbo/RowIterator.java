// Stand-in for the host framework's row iterator: rows with a current-row position.
package oracle.jbo;

public interface RowIterator {
    Row getCurrentRow();

    int getCurrentRowIndex();

    Row next();

    void reset();

    void removeCurrentRow();

    int getRowCount();
}
