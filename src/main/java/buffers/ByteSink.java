/*
 * A FIFO byte buffer held in one exact-size array. Each write copies the array one step larger,
 * and each read copies the head out and the rest down, so data.length always equals size.
 */
package buffers;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable byte buffer: written at the end, read from the front. */
public final class ByteSink {
    private byte[] data = new byte[0];
    public long size;

    public void writeByte(int value) {
        write(new byte[]{(byte) value});
    }

    public void writeString(String value) {
        write(value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * begin is inclusive and end exclusive, counted in chars; those chars are then encoded as
     * UTF-8, so one char may add several bytes.
     */
    public void writeRange(int begin, int end, String value) {
        writeString(value.substring(begin, end));
    }

    public int readByte() throws EOFException {
        // Masks to 0..255, so a stored 0xFF reads as 255, not -1.
        return readBytes(1).bytes[0] & 0xff;
    }

    public ByteSeq readBytes(long count) throws EOFException {
        // On a short buffer nothing is consumed: with size 3, readBytes(5) throws and all 3 bytes
        // stay.
        if (count > size) {
            throw new EOFException("size " + size + " < " + count);
        }
        ByteSeq head = new ByteSeq(Arrays.copyOf(data, (int) count));
        data = Arrays.copyOfRange(data, (int) count, (int) size);
        size -= count;
        return head;
    }

    private void write(byte[] bytes) {
        data = Arrays.copyOf(data, (int) size + bytes.length);
        System.arraycopy(bytes, 0, data, (int) size, bytes.length);
        size += bytes.length;
    }
}
