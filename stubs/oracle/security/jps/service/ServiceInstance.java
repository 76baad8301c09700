// Stand-in for the host's security platform service: a service the security context gives by type.
package oracle.security.jps.service;

public interface ServiceInstance {
}
