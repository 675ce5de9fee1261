package ordinals;

/**
 * Compares two ints for plain equality.
 */
public final class Ordinals {
    public static boolean same(int first, int second) {
        return first == second;
    }
}
