// Stand-in for the host framework's SecurityContext: the current user and roles come from the servlet request,
// and permissions from the grants of the application's policy store (META-INF/jazn-data.xml on the classpath).
// Nothing is granted to a user who is not authenticated.
// A session that the application server's sign-in stand-in signed in (ServletAuthentication.runAs) gives its
// subject's user where the request has none.
package oracle.adf.share.security;

import java.io.InputStream;
import java.net.URL;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.faces.context.ExternalContext;
import javax.security.auth.Subject;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.security.identitymanagement.UserProfile;
import weblogic.servlet.security.ServletAuthentication;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SecurityContext {
    private static final String POLICY_STORE = "META-INF/jazn-data.xml";
    private static final String AUTHENTICATED_ROLE = "authenticated-role";

    private final ExternalContext external;

    public SecurityContext(ExternalContext external) {
        this.external = external;
    }

    public boolean isAuthenticated() {
        return getUserName() != null;
    }

    public String getUserName() {
        // With no user this stub gives null, unlike ADF, which names an unauthenticated user
        // anonymous.
        if (external == null) {
            return null;
        }
        if (external.getRemoteUser() != null) {
            return external.getRemoteUser();
        }
        Object subject = external.getSessionMap().get(ServletAuthentication.SUBJECT);
        return subject instanceof Subject ? ((Subject) subject).getPrincipals().iterator().next().getName() : null;
    }

    public UserProfile getUserProfile() {
        return new UserProfile(getUserName());
    }

    public boolean isUserInRole(String role) {
        // Without a signed-in user no role is held here, unlike ADF, where an unauthenticated user
        // holds anonymous-role.
        if (!isAuthenticated() || role == null) {
            return false;
        }
        return AUTHENTICATED_ROLE.equals(role) || external.isUserInRole(role);
    }

    /** True when a grant of the policy store to one of the user's roles implies the permission. */
    public boolean hasPermission(Permission permission) {
        if (!isAuthenticated()) {
            return false;
        }
        try {
            for (Element grant : policyStoreElements("grant")) {
                if (grantedToUser(grant) && implies(grant, permission)) {
                    return true;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read the policy store " + POLICY_STORE, e);
        }
        return false;
    }

    /** The elements with this tag name of every policy store on the classpath. */
    public static List<Element> policyStoreElements(String tagName) {
        List<Element> elements = new ArrayList<>();
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Enumeration<URL> stores = loader.getResources(POLICY_STORE);
            while (stores.hasMoreElements()) {
                try (InputStream in = stores.nextElement().openStream()) {
                    NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName(tagName);
                    for (int i = 0; i < nodes.getLength(); i++) {
                        elements.add((Element) nodes.item(i));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to read the policy store " + POLICY_STORE, e);
        }
        return elements;
    }

    private boolean grantedToUser(Element grant) {
        for (String role : texts(grant, "principal", "name")) {
            if (isUserInRole(role)) {
                return true;
            }
        }
        return false;
    }

    private boolean implies(Element grant, Permission permission) throws Exception {
        NodeList permissions = grant.getElementsByTagName("permission");
        for (int i = 0; i < permissions.getLength(); i++) {
            Element p = (Element) permissions.item(i);
            String className = text(p, "class");
            if (!permission.getClass().getName().equals(className)) {
                continue;
            }
            Permission granted = permission.getClass().getConstructor(String.class, String.class)
                .newInstance(text(p, "name"), text(p, "actions"));
            if (granted.implies(permission)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(Element parent, String element, String child) {
        List<String> values = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(element);
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(text((Element) nodes.item(i), child));
        }
        return values;
    }

    /** The text of the first child element with this name, or null. */
    public static String text(Element parent, String child) {
        NodeList nodes = parent.getElementsByTagName(child);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
