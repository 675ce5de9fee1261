package docs;

/**
 * Holds a double array; the array is kept as given, not copied.
 */
public final class VectorData {
    public final double[] values;

    public VectorData(double[] values) {
        this.values = values;
    }
}
