// Stand-in for Firebase Firestore's DocumentReference: one stored JSON document.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.Map;

public class DocumentReference {
    final String path;

    DocumentReference(String path) { this.path = path; }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public String getPath() { return path; }

    public CollectionReference collection(String name) { return new CollectionReference(path + "/" + name); }

    public Task<Void> set(Object data) {
        return FirebaseFirestore.task(() -> { FirebaseFirestore.write(path, FirebaseFirestore.toMap(data)); return null; });
    }

    /** Merges the fields into the document; fails when it does not exist. */
    public Task<Void> update(Map<String, Object> fields) {
        return FirebaseFirestore.task(() -> {
            synchronized (FirebaseFirestore.class) {
                Map<String, Object> old = FirebaseFirestore.read(path);
                if (old == null) throw new FirebaseFirestoreException("NOT_FOUND: " + path);
                // Keys are stored as given, so "a.b" becomes one top-level field, while
                // Firestore's update treats a dotted key as a path into nested fields.
                old.putAll(FirebaseFirestore.toMap(fields));
                FirebaseFirestore.write(path, old);
            }
            return null;
        });
    }

    public Task<Void> delete() { return FirebaseFirestore.task(() -> { FirebaseFirestore.write(path, null); return null; }); }

    DocumentSnapshot snapshot() { return new DocumentSnapshot(this, FirebaseFirestore.read(path)); }

    public Task<DocumentSnapshot> get() { return FirebaseFirestore.task(this::snapshot); }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return FirebaseFirestore.watch(path, this::snapshot, listener);
    }
}
