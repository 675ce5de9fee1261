package model;

/**
 * Wraps the path of a document.
 */
public final class DocKey {
    public final PathSegments path;

    public DocKey(PathSegments path) {
        this.path = path;
    }

    /** The document's path after projects/{p}/databases/{d}/documents/. */
    public static DocKey fromName(String name) {
        // For "projects/p/databases/d/documents/rooms/r1", the split gives seven segments and
        // subList(5, 7) keeps [rooms, r1]. A name with fewer than five segments throws
        // IndexOutOfBoundsException.
        PathSegments segments = Paths.parse(name);
        return new DocKey(new PathSegments(segments.segments.subList(5, segments.segments.size())));
    }
}
