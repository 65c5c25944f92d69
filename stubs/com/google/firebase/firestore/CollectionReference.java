// Stand-in for Firebase Firestore's CollectionReference: a folder of stored documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(String path) { super(path, new ArrayList<>(), new ArrayList<>(), Long.MAX_VALUE); }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public String getPath() { return path; }

    public DocumentReference document() { return document(FirebaseFirestore.autoId()); }

    /**
     * Unlike Firestore, no check that the id gives an even-segment document path.
     */
    public DocumentReference document(String id) { return new DocumentReference(path + "/" + id); }

    public Task<DocumentReference> add(Object data) {
        DocumentReference d = document();
        return FirebaseFirestore.task(() -> { FirebaseFirestore.write(d.path, FirebaseFirestore.toMap(data)); return d; });
    }
}
