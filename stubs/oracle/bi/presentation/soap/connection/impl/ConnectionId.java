// Stand-in for the host BI client's connection id: the name of a BI server connection.
package oracle.bi.presentation.soap.connection.impl;

public class ConnectionId {
    private final String name;

    public ConnectionId(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
