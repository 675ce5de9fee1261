/*
 * Wraps a byte array; the array is kept as given, not copied.
 */
package buffers;

public final class ByteSeq {
    public final byte[] bytes;

    public ByteSeq(byte[] bytes) {
        this.bytes = bytes;
    }
}
