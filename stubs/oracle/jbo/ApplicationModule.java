// Stand-in for the host framework's application module type: a data provider that owns view objects.
package oracle.jbo;

public interface ApplicationModule {
}
