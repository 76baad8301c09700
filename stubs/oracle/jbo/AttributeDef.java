// Stand-in for the host framework's attribute definition.
package oracle.jbo;

public interface AttributeDef {
    byte UPDATEABLE = 0;
    byte READONLY = 1;

    String getName();

    byte getUpdateableFlag();

    boolean isPrimaryKey();
}
