// Stand-in for the host framework's attribute definition.
package oracle.jbo;

public interface AttributeDef {
    byte READONLY = 0;
    byte UPDATEABLE = 2;

    String getName();

    byte getUpdateableFlag();

    boolean isPrimaryKey();
}
