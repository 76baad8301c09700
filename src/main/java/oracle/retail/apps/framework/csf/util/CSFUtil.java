/*
 * Wraps the platform credential store for one credential map, so callers can read, create or
 * delete a username and password by key. The constructor finds the CredentialStore service in the
 * current JpsContext. Each public method builds a PrivilegedCredOperation holding the operation
 * and key, runs it through executeCredOp, and then reads the result fields off that object.
 * Exceptions raised inside the operation are logged and returned rather than thrown, and
 * executeCredOp rethrows them wrapped in a RuntimeException. Create and delete persist the store
 * after every change.
 */
package oracle.retail.apps.framework.csf.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.AccessController;
import java.security.PrivilegedAction;

import oracle.adf.share.logging.ADFLogger;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.ServiceInstance;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialExpiredException;
import oracle.security.jps.service.credstore.CredentialFactory;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialStore;
import oracle.security.jps.service.credstore.PasswordCredential;

public class CSFUtil{

private static final ADFLogger LOG =
    ADFLogger.createADFLogger(CSFUtil.class);
    
/**
 * Picks which branch of PrivilegedCredOperation.run executes.
 */
private enum Operation {
    //get password
    GET_PASSWORD, 
    //get username
    GET_USERNAME, 
    //delete credential
    DELETE_CREDENTIAL, 
    //create credential
    CREATE_CREDENTIAL
}    

/**
 * Credential map under which every key is read, written or deleted; it is fixed for the life of
 * the instance.
 */
private String mapName;

/**
 * Assigned only by the constructor; since every lookup failure there throws, any constructed
 * instance holds a non-null store.
 */
private CredentialStore credStore = null;
    
    
    public CSFUtil(String mapName){
        this.mapName = mapName;
        
        // A null context, a null service or a service of the wrong type each throws a
        // RuntimeException, and a JpsException is wrapped the same way, so construction fails
        // instead of leaving credStore unset.
        try {
            JpsContextFactory ctxFactory = JpsContextFactory.getContextFactory();
            JpsContext ctx = ctxFactory.getContext();
            if (ctx == null)
            {
                throw new RuntimeException (
                    "CsfUtil null JpsContext returned from jpsContextFactory");
            }
            ServiceInstance si = ctx.getServiceInstance(CredentialStore.class);
            if (si == null)
            {
              throw new RuntimeException (
                  "CsfUtil null ServiceInstance returned from JpsContext.getServiceInstance(CredentialStore.class)");
            }
            // The service looked up by CredentialStore.class is checked before the cast on the
            // assignment below, so an unexpected type gives a message naming its class rather than
            // a ClassCastException.
            if (!(si instanceof CredentialStore))
            {
                if (LOG.isSevere()) {
                    LOG.severe (
                        "CsfUtil obj returned is an unknown or non-expected class: " + si.getClass().getName());
                }
    
                throw new RuntimeException (
                      "CsfUtil JPSContext returned invalid CredentialStore Object, class is: " + si.getClass().getName());
            }
            
            credStore = (CredentialStore) si;
        } catch (JpsException e) {
            if (LOG.isSevere()) {
                LOG.severe (
                    "JPSException caught, rethrowing as a RuntimeException, stack trace: ", e);
            }
            throw new RuntimeException("JPSException caught: " + e.toString(), e);
        }
        
    }

    /**
     * Returns null when no credential exists for the key in this map.
     */
    public char[] retrievePassword (String key) {
        PrivilegedCredOperation credOp =
            new PrivilegedCredOperation(Operation.GET_PASSWORD, key);
        executeCredOp(credOp);

        return credOp.getPassword();
    }

    /**
     * Returns null when no credential exists for the key in this map.
     */
    public String retrieveUsername(String key) {
        PrivilegedCredOperation credOp =
            new PrivilegedCredOperation(Operation.GET_USERNAME, key);
        executeCredOp(credOp);
        
        return credOp.getUserName();
    }

    /**
     * Username and password must be set on the operation before it runs, because the
     * CREATE_CREDENTIAL branch reads them. An existing key is overwritten rather than rejected.
     */
    public void createCredential(String key, String username, char[] password) {
        
        PrivilegedCredOperation credOp =
            new PrivilegedCredOperation(Operation.CREATE_CREDENTIAL, key);
        credOp.setPassword(password);
        credOp.setUserName(username);
        executeCredOp(credOp); 
    }

    /**
     * Deleting a key that does not exist is not an error; the store is still persisted.
     */
    public void deleteCredential(String key) {

        PrivilegedCredOperation credOp =
            new PrivilegedCredOperation(Operation.DELETE_CREDENTIAL, key);
        executeCredOp(credOp);
    
    }
    
    /**
     * Runs the operation as a privileged action. A non-null Exception returned by run, such as a
     * CredStoreException, is wrapped with its cause, so callers only ever see unchecked
     * exceptions. The result getters are meaningful only after this returns normally.
     */
    private void executeCredOp (PrivilegedCredOperation credOp) {

        Exception e = AccessController.doPrivileged(credOp);
        if (e != null) {
            throw new RuntimeException("Error during Credential Store Operation.", e);
        }
    
    }

    /**
     * Single-use carrier for one store call. Inputs arrive through the constructor and setters,
     * and outputs are read through the getters. run returns an exception instead of throwing it
     * because PrivilegedAction.run cannot declare checked exceptions.
     */
    private class PrivilegedCredOperation implements PrivilegedAction<Exception> {

        Operation op;
        String key;
        String userName = null;
        char[] password = null;

        public PrivilegedCredOperation(Operation op, String key) {
            this.op = op;
            this.key = key;
        }
        
        public Exception run() {
            try {
                switch (op) {
                case GET_PASSWORD:
                    // Ensures the result is null whenever the key has no credential.
                    password = null;
                    // The cast assumes the entry is a PasswordCredential. Any other type raises a
                    // ClassCastException, which the RuntimeException handler below returns.
                    PasswordCredential cred = (PasswordCredential) credStore.getCredential(mapName, key);
                    if (LOG.isFine()) {
                        LOG.fine("credential for key " + key + ", mapname " + mapName + (cred == null ? " not found" : " found"));
                    }
                    if (cred != null) {
                        password = cred.getPassword();
                    }
                    if (LOG.isFine()) {
                        LOG.fine("done get password operation");
                    }
                    break;

                case GET_USERNAME:
                    userName = null;
                    cred = (PasswordCredential) credStore.getCredential(mapName, key);
                    if (LOG.isFine()) {
                        LOG.fine("credential for key " + key + ", mapname " + mapName + (cred == null ? " not found" : " found"));
                    }
                    if (cred != null) {
                        userName = cred.getName();
                    }
                    if (LOG.isFine()) {
                        LOG.fine("successful get username operation");
                    }
                    
                    break;

                case CREATE_CREDENTIAL:

                    boolean containsCredential;
                    if (LOG.isFine()) {
                        LOG.fine("get the credential key " + key + ", mapName" + mapName);
                    }
                    // The existence check decides whether the entry is added with setCredential or
                    // replaced with resetCredential.
                    containsCredential = credStore.containsCredential(mapName, key);
                    // Built from the userName and password that createCredential set before
                    // execution.
                    PasswordCredential theNewCredential = CredentialFactory.newPasswordCredential(userName, password);
                    if (!containsCredential) {
                        if (LOG.isFine()) {
                            LOG.fine("the credential is NOT already contained");
                        }
                        credStore.setCredential(mapName, key, theNewCredential);   
                    } else {
                        if (LOG.isFine()) {
                            LOG.fine(" the credential is already contained");
                        }
                        credStore.resetCredential(mapName, key, theNewCredential);
                    }
                    // Writes the added or replaced entry to the store's backing storage, so the
                    // change outlasts this process.
                    credStore.persist();
                    if (LOG.isFine()) {
                        LOG.fine("done creating a credential");
                    }
                    break;

                case DELETE_CREDENTIAL:
                    if (LOG.isFine()) {
                        LOG.fine("check for credential to delete");
                    }
                    boolean exists = credStore.containsCredential(mapName, key);
                    if (exists) {
                        if (LOG.isFine()) {
                            LOG.fine("credential found, about to delete");
                        }
                        credStore.deleteCredential(mapName, key);
                        if (LOG.isFine()) {
                            LOG.fine("credential deleted");
                        }
                    }
                    credStore.persist();
                    if (LOG.isFine()) {
                        LOG.fine("done delete operation");
                    }
                    break;
                }
            } catch (RuntimeException e) {
                writeStackTraceToLog(e);
                LOG.severe("Rethrowing RuntimeException. Exception message: " + e.getMessage());
                // The exception is returned so that executeCredOp wraps and throws it; the
                // "rethrowing" in the log messages happens there.
                return e;
            } catch (CredentialExpiredException e) {
                LOG.severe("Caught CredentialExpiredException during operation, rethrowing as RuntimeException. Operation: " + op);
                writeStackTraceToLog(e);
                return e;
            } catch (CredStoreException e) {
                LOG.severe("Caught CredStoreException during operation, rethrowing as RuntimeException. Operation: " + op);
                writeStackTraceToLog(e);
                return e;
            } catch (CredentialInvalidException e) {
                writeStackTraceToLog(e);
                LOG.severe("Caught CredentialInvalidException during operation, rethrowing as RuntimeException. Operation: " + op);
                return e;
            }

            // Null tells executeCredOp that the operation succeeded.
            return null;
        }

        public void setPassword(char[] password) {
            this.password = password;
        }

        public char[] getPassword() {
            return password;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Prints the stack trace into a string so the whole trace goes out as one warning log
         * entry.
         */
        private void writeStackTraceToLog(Throwable e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            LOG.warning(sw.toString());
            pw.close();
        }
    }
    
}
