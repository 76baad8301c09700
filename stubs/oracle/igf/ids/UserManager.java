// Stand-in for the host's identity directory users (a sign-in service that is not rebuilt): the users of the policy
// store file META-INF/jazn-data.xml on the classpath (realm users: name is the uid, display-name, first-name,
// last-name), searched with a filter up to the size limit.
package oracle.igf.ids;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserManager {
    private static final String POLICY_STORE = "META-INF/jazn-data.xml";
    private static final String[][] ATTRIBUTES = { { "uid", "name" }, { "displayname", "display-name" },
                                                   { "firstname", "first-name" }, { "lastname", "last-name" } };

    public ResultSet<User> searchUsers(SearchFilter filter, SearchOptions options) throws IDSException {
        List<User> found = new ArrayList<>();
        for (User user : readUsers()) {
            if (options.getSizeLimit() > 0 && found.size() >= options.getSizeLimit()) {
                break;
            }
            if (filter.matches(user)) {
                found.add(user);
            }
        }
        return new ResultSet<>(found);
    }

    private static List<User> readUsers() throws IDSException {
        List<User> users = new ArrayList<>();
        try {
            Enumeration<URL> stores = Thread.currentThread().getContextClassLoader().getResources(POLICY_STORE);
            while (stores.hasMoreElements()) {
                try (InputStream in = stores.nextElement().openStream()) {
                    NodeList realms = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName("realm");
                    for (int r = 0; r < realms.getLength(); r++) {
                        NodeList entries = ((Element) realms.item(r)).getElementsByTagName("user");
                        for (int i = 0; i < entries.getLength(); i++) {
                            users.add(new User(attributes((Element) entries.item(i))));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IDSException("Unable to read the users of " + POLICY_STORE, e);
        }
        return users;
    }

    private static Map<String, String> attributes(Element user) {
        Map<String, String> attributes = new HashMap<>();
        for (String[] attribute : ATTRIBUTES) {
            NodeList nodes = user.getElementsByTagName(attribute[1]);
            if (nodes.getLength() > 0) {
                attributes.put(attribute[0], nodes.item(0).getTextContent().trim());
            }
        }
        return attributes;
    }
}
