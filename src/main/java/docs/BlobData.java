/*
 * Holds one protobuf ByteString, which is immutable.
 */
package docs;

import com.google.protobuf.ByteString;

public final class BlobData {
    public final ByteString bytes;

    public BlobData(ByteString bytes) {
        this.bytes = bytes;
    }
}
