package time;

/**
 * A time of whole seconds plus nanoseconds, stored as given with no normalising.
 */
public final class TimeValue {
    public final long seconds;
    public final int nanos;

    public TimeValue(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }
}
