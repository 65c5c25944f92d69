// Stand-in for Firebase Firestore's DocumentSnapshot (the code's obfuscated e_2): a document's
// fields as read; integers come back as Long, other numbers as Double.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference ref;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference ref, Map<String, Object> data) { this.ref = ref; this.data = data; }

    public String getId() { return ref.getId(); }

    public DocumentReference getReference() { return ref; }

    public boolean exists() { return data != null; }

    public Map<String, Object> getData() { return data; }

    /** A field, or a nested one by a dotted path ("a.b"). */
    public Object get(String field) {
        Object v = data;
        for (String k : field.split("\\.")) v = v instanceof Map ? ((Map<?, ?>) v).get(k) : null;
        return v;
    }

    public boolean contains(String field) { return get(field) != null; }

    public String getString(String field) { return (String) get(field); }

    public Long getLong(String field) { Number n = (Number) get(field); return n == null ? null : n.longValue(); }

    public Double getDouble(String field) { Number n = (Number) get(field); return n == null ? null : n.doubleValue(); }

    public Boolean getBoolean(String field) { return (Boolean) get(field); }

    public <T> T toObject(Class<T> type) {
        return data == null ? null : FirebaseFirestore.GSON.fromJson(FirebaseFirestore.GSON.toJsonTree(data), type);
    }
}
