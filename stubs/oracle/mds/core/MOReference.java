// Stand-in for the host framework's reference to a metadata object: the path of a document.
package oracle.mds.core;

public final class MOReference {
    private final String path;

    private MOReference(String path) {
        this.path = path;
    }

    public static MOReference create(String path) {
        return new MOReference(path);
    }

    public String getPath() {
        return path;
    }
}
