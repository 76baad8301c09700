// Stand-in for the host framework's BLOB value.
package oracle.jbo.domain;

import java.io.Serializable;

public class BlobDomain implements Serializable {
    private static final long serialVersionUID = 1L;
    private final byte[] bytes;

    public BlobDomain(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    @Override
    public String toString() {
        return new String(bytes);
    }
}
