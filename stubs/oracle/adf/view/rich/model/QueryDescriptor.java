// Stand-in for the host framework's description of a search (the criteria a query component shows).
package oracle.adf.view.rich.model;

public abstract class QueryDescriptor {
}
