// Stand-in for the host framework's metadata object: one document of the metadata store.
package oracle.mds.core;

import org.w3c.dom.Document;

public class MetadataObject {
    private final Document document;

    MetadataObject(Document document) {
        this.document = document;
    }

    public Document getDocument(boolean writable) {
        return document;
    }
}
