/*
 * Holds a fixed set of ByteSeq choices.
 */
package bytes;

import buffers.ByteSeq;

public final class ByteOptions {
    public final ByteSeq[] options;

    private ByteOptions(ByteSeq[] options) {
        this.options = options;
    }

    public static ByteOptions of(ByteSeq... options) {
        // Copies the varargs array, which is a shallow clone, so later changes to the caller's
        // array don't reach options, while the ByteSeq objects are shared.
        return new ByteOptions(options.clone());
    }
}
