// Stand-in for the host framework's metadata-store session. The store is the host's: this stand-in keeps each
// document in memory, read once from the class path at its path (a page document), with the tip customizations
// of its elements (DOMCustomizationHelper). The session lives in the HTTP session (ADFContext).
package oracle.mds.core;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.share.config.UserCC;
import oracle.mds.exception.MDSException;

import org.w3c.dom.Document;

public class MDSSession {
    private final Map<String, MetadataObject> documents = new HashMap<>();

    public synchronized MetadataObject getMetadataObject(MOReference reference) throws MDSException {
        MetadataObject mo = documents.get(reference.getPath());
        if (mo == null) {
            try (InputStream in = MDSSession.class.getResourceAsStream(reference.getPath())) {
                if (in == null) {
                    throw new MDSException("No metadata document " + reference.getPath());
                }
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document document = factory.newDocumentBuilder().parse(in);
                mo = new MetadataObject(document);
                documents.put(reference.getPath(), mo);
            } catch (MDSException e) {
                throw e;
            } catch (Exception e) {
                throw new MDSException("Cannot read " + reference.getPath() + ": " + e);
            }
        }
        return mo;
    }

    public MetadataObject getMutableMO(MOReference reference) throws MDSException {
        // Reads and writes share one cached object in this stub, so changes show at once; the real
        // session keeps them apart until flushChanges.
        return getMetadataObject(reference);
    }

    /** Changes are kept in memory; nothing to write. */
    public void flushChanges() throws MDSException {
    }

    /** Drops the document with its customizations; it is read again on next use. */
    public synchronized void deleteAllCustomizations(MOReference reference, UserCC layer) throws MDSException {
        documents.remove(reference.getPath());
    }
}
