// Stand-in for the host framework's row-set iterator.
package oracle.jbo;

public interface RowSetIterator extends RowIterator {
    Row createRow();

    void insertRow(Row row);

    void setCurrentRow(Row row);

    Row[] getFilteredRows(String attrName, Object attrValue);

    boolean hasNext();

    Row[] findByKey(Key key, int maxNumOfRows);

    void closeRowSetIterator();
}
