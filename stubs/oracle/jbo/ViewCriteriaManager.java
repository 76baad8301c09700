// Stand-in for the host framework's view criteria manager: the view criteria of a view object by name.
package oracle.jbo;

public interface ViewCriteriaManager {
    ViewCriteria getViewCriteria(String name);
}
