package model;

import java.util.List;

/**
 * An ordered list of path segments.
 */
public final class PathSegments {
    public final List<String> segments;

    public PathSegments(List<String> segments) {
        this.segments = segments;
    }

    public String getSegment(int index) {
        // Zero-based; an index out of range throws IndexOutOfBoundsException.
        return segments.get(index);
    }

    @Override
    public String toString() {
        // Joins with "/", so the result splits back into the same segments when none is empty.
        return String.join("/", segments);
    }
}
