// Stand-in for Firebase Firestore's QuerySnapshot (the code's obfuscated w_2): the documents a query found.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final List<DocumentSnapshot> docs;

    QuerySnapshot(List<DocumentSnapshot> docs) { this.docs = docs; }

    public List<DocumentSnapshot> getDocuments() { return docs; }

    public boolean isEmpty() { return docs.isEmpty(); }

    public int size() { return docs.size(); }

    /**
     * Yields DocumentSnapshot, where Firestore's QuerySnapshot iterates QueryDocumentSnapshot.
     */
    public Iterator<DocumentSnapshot> iterator() { return docs.iterator(); }

    public <T> List<T> toObjects(Class<T> type) {
        List<T> l = new ArrayList<>();
        for (DocumentSnapshot d : docs) l.add(d.toObject(type));
        return l;
    }
}
