// Stand-in for the host framework's view object: a named row set with view criteria that filter its query.
package oracle.jbo;

public interface ViewObject extends RowSet {
    String getName();

    RowSetIterator createRowSetIterator(String name);

    ViewCriteriaManager getViewCriteriaManager();

    ViewCriteria createViewCriteria();

    void applyViewCriteria(ViewCriteria criteria, boolean append);

    AttributeDef[] getAttributeDefs();

    Object getProperty(String name);

    void setAssociationConsistent(boolean consistent);

    String getDefFullName();
}
