package measure;

/** A value shown in a log line. */
public final class LogArg {
    public final String value;

    public LogArg(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Lets string concatenation in Channel.log print the bare value.
        return value;
    }
}
