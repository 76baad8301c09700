// Stand-in for the host's identity directory user: its attributes (uid, displayname, firstname, lastname).
package oracle.igf.ids;

import java.util.Map;

public class User {
    private final Map<String, String> attributes;

    public User(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public String getId() {
        return attributes.get("uid");
    }

    public String getDisplayname() {
        return attributes.get("displayname");
    }

    String getAttribute(String name) {
        return attributes.get(name);
    }
}
