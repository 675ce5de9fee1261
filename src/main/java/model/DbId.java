package model;

import java.util.Objects;

/**
 * Identifies a database by its project id and database id.
 */
public final class DbId {
    public final String projectId;
    public final String databaseId;

    public DbId(String projectId, String databaseId) {
        this.projectId = projectId;
        this.databaseId = databaseId;
    }

    @Override
    public boolean equals(Object other) {
        // Both fields must be non-null on this object, or equals throws NullPointerException.
        // Matches only another DbId with equal strings.
        return other instanceof DbId && projectId.equals(((DbId) other).projectId) && databaseId.equals(((DbId) other).databaseId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal ids hash alike.
        return Objects.hash(projectId, databaseId);
    }
}
