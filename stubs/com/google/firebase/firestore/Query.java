// Stand-in for Firebase Firestore's Query: equality filters, ordering and a limit, applied to the
// stored documents of one collection (by document id when not ordered).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final String path;
    private final List<Object[]> where, order; // {field, value}, {field, Direction}
    private final long limit;

    Query(String path, List<Object[]> where, List<Object[]> order, long limit) {
        this.path = path; this.where = where; this.order = order; this.limit = limit;
    }

    private Query with(List<Object[]> l, Object[] add, long limit) {
        List<Object[]> w = new ArrayList<>(where), o = new ArrayList<>(order);
        if (add != null) (l == where ? w : o).add(add);
        return new Query(path, w, o, limit);
    }

    public Query whereEqualTo(String field, Object value) { return with(where, new Object[]{field, FirebaseFirestore.plainOf(value)}, limit); }

    public Query orderBy(String field) { return orderBy(field, Direction.ASCENDING); }

    public Query orderBy(String field, Direction direction) { return with(order, new Object[]{field, direction}, limit); }

    /**
     * A limit of zero or less is not rejected here, as Firestore rejects it.
     */
    public Query limit(long n) { return with(where, null, n); }

    QuerySnapshot snapshot() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (String id : FirebaseFirestore.list(path)) {
            DocumentSnapshot d = new DocumentReference(path + "/" + id).snapshot();
            boolean ok = d.exists();
            // Objects.equals makes Long 1 differ from Double 1.0, while Firestore matches numbers
            // by value.
            for (Object[] w : where) ok &= Objects.equals(d.get((String) w[0]), w[1]);
            for (Object[] o : order) ok &= d.get((String) o[0]) != null;
            if (ok) docs.add(d);
        }
        Comparator<DocumentSnapshot> c = (a, b) -> 0;
        for (Object[] o : order) {
            Comparator<DocumentSnapshot> k = (a, b) -> compare(a.get((String) o[0]), b.get((String) o[0]));
            c = c.thenComparing(o[1] == Direction.DESCENDING ? k.reversed() : k);
        }
        docs.sort(c);
        return new QuerySnapshot(docs.size() > limit ? docs.subList(0, (int) limit) : docs);
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable<Object>) a).compareTo(b);
        // Values of different types are ordered by Java class name, not by Firestore's fixed type
        // order.
        return a.getClass().getName().compareTo(b.getClass().getName());
    }

    public Task<QuerySnapshot> get() { return FirebaseFirestore.task(this::snapshot); }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return FirebaseFirestore.watch(path, this::snapshot, listener);
    }
}
