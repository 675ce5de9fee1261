package model;

import java.util.Arrays;

/**
 * Splits a slash path into segments.
 */
public final class Paths {
    public static PathSegments parse(String path) {
        // split drops trailing empty strings but keeps inner and leading ones: "/a//b/" gives ["",
        // "a", "", "b"]. The list has a fixed size.
        return new PathSegments(Arrays.asList(path.split("/")));
    }
}
