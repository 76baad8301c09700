// Stand-in for the host's credential store (not rebuilt): the credentials are kept in memory per map and key.
package oracle.security.jps.service.credstore;

import java.util.HashMap;
import java.util.Map;

import oracle.security.jps.service.ServiceInstance;

public class CredentialStore implements ServiceInstance {
    private final Map<String, Map<String, PasswordCredential>> maps = new HashMap<>();

    /**
     * This stub checks no access permission, unlike the real store, which checks the caller's
     * credential permission.
     */
    public synchronized PasswordCredential getCredential(String mapName, String key) throws CredStoreException {
        return maps.getOrDefault(mapName, Map.of()).get(key);
    }

    public synchronized boolean containsCredential(String mapName, String key) throws CredStoreException {
        return getCredential(mapName, key) != null;
    }

    public synchronized void setCredential(String mapName, String key, PasswordCredential credential)
        throws CredStoreException {
        if (containsCredential(mapName, key)) {
            throw new CredStoreException("A credential already exists for map " + mapName + ", key " + key);
        }
        maps.computeIfAbsent(mapName, m -> new HashMap<>()).put(key, credential);
    }

    public synchronized void resetCredential(String mapName, String key, PasswordCredential credential)
        throws CredStoreException {
        if (!containsCredential(mapName, key)) {
            throw new CredStoreException("No credential exists for map " + mapName + ", key " + key);
        }
        maps.get(mapName).put(key, credential);
    }

    public synchronized void deleteCredential(String mapName, String key) throws CredStoreException {
        if (!containsCredential(mapName, key)) {
            throw new CredStoreException("No credential exists for map " + mapName + ", key " + key);
        }
        maps.get(mapName).remove(key);
    }

    /** The credentials are kept in memory, where every change is already in force. */
    public void persist() throws CredStoreException {
    }
}
