// Stand-in for the host framework's preferences store: a node for a package, kept in memory for the life of the
// application. A user node holds the values of the current user (the signed-in user of the current request, or
// the user name override); the system node holds values for everybody; the user-over-system node reads the
// user's value, else the system value, and writes the user's value.
package oracle.adf.share.prefs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.prefs.AbstractPreferences;

import oracle.adf.share.ADFContext;

public class ADFPreferences extends AbstractPreferences {
    private static final String SYSTEM = "";
    private static final Map<String, Map<String, String>> STORE = new ConcurrentHashMap<>();

    private final String path;
    private final boolean user;
    private final boolean overSystem;
    private String usernameOverride;

    private ADFPreferences(String path, boolean user, boolean overSystem) {
        super(null, "");
        this.path = path;
        this.user = user;
        this.overSystem = overSystem;
    }

    public static ADFPreferences userNodeForPackage(Class<?> type) {
        return new ADFPreferences(type.getPackage().getName(), true, false);
    }

    public static ADFPreferences userOverSystemNodeForPackage(Class<?> type) {
        return new ADFPreferences(type.getPackage().getName(), true, true);
    }

    public static ADFPreferences systemNodeForPackage(Class<?> type) {
        return new ADFPreferences(type.getPackage().getName(), false, false);
    }

    /** Makes this node read and write the values of the given user instead of the signed-in one. */
    public void setUsernameOverride(String username) {
        this.usernameOverride = username;
    }

    private Map<String, String> values(String owner) {
        return STORE.computeIfAbsent(owner + "@" + path, k -> new ConcurrentHashMap<>());
    }

    private String owner() {
        if (!user) {
            return SYSTEM;
        }
        String name = usernameOverride != null ? usernameOverride
                                                : ADFContext.getCurrent().getSecurityContext().getUserName();
        if (name == null) {
            throw new PreferencesRuntimeException("No user for the user preferences of " + path);
        }
        return name;
    }

    @Override
    protected void putSpi(String key, String value) {
        values(owner()).put(key, value);
    }

    @Override
    protected String getSpi(String key) {
        String value = values(owner()).get(key);
        return value == null && overSystem ? values(SYSTEM).get(key) : value;
    }

    @Override
    protected void removeSpi(String key) {
        values(owner()).remove(key);
    }

    @Override
    protected String[] keysSpi() {
        return values(owner()).keySet().toArray(new String[0]);
    }

    @Override
    protected void removeNodeSpi() {
        values(owner()).clear();
    }

    @Override
    protected String[] childrenNamesSpi() {
        return new String[0];
    }

    @Override
    protected AbstractPreferences childSpi(String name) {
        throw new UnsupportedOperationException("Preference nodes have no children");
    }

    @Override
    protected void syncSpi() {
    }

    @Override
    protected void flushSpi() {
    }
}
