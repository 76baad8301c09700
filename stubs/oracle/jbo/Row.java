// Stand-in for the host framework's row: a set of named attribute values with a key.
package oracle.jbo;

public interface Row {
    byte STATUS_NEW = 0;
    byte STATUS_INITIALIZED = -1;
    byte STATUS_UNMODIFIED = 1;

    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    String[] getAttributeNames();

    Key getKey();

    void remove();

    byte getNewRowState();

    void setNewRowState(byte state);
}
