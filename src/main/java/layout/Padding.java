package layout;

/**
 * Four mutable int paddings, named start and end rather than left and right.
 */
public final class Padding {
    public int start;
    public int top;
    public int end;
    public int bottom;
}
