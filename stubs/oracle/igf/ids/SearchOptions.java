// Stand-in for the host's identity directory search options: the most entries a search returns.
package oracle.igf.ids;

public class SearchOptions {
    private int sizeLimit;

    public void setSizeLimit(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /** The most entries a search returns; 0 for no limit. */
    public int getSizeLimit() {
        return sizeLimit;
    }
}
