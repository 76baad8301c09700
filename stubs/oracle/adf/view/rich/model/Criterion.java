// Stand-in for the host framework's query criterion: the base of the criteria a query descriptor holds.
package oracle.adf.view.rich.model;

public abstract class Criterion {
}
