// Stand-in for the Firestore SDK's FirebaseFirestore (firebase-firestore is not served here): it only
// carries the instance's database id, which ValueHolder.readValue compares references against.
package com.google.firebase.firestore;

import model.DbId;

public final class FirebaseFirestore {
    public final DbId databaseId;

    public FirebaseFirestore(DbId databaseId) {
        this.databaseId = databaseId;
    }
}
