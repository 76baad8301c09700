// Stand-in for the host's identity store search filter type.
package oracle.security.idm;

public interface SearchFilter {
}
