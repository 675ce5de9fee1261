package docs;

import com.google.firebase.firestore.FirebaseFirestore;

import model.DocKey;

/**
 * Pairs a document key with the FirebaseFirestore instance it belongs to.
 */
public final class DocumentRef {
    public final DocKey key;
    public final FirebaseFirestore firestore;

    public DocumentRef(DocKey key, FirebaseFirestore firestore) {
        this.key = key;
        this.firestore = firestore;
    }
}
