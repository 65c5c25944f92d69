// Stand-in for Firebase Firestore: a document store kept as JSON files, one per document, under the
// folder named by the system property "firestore.dir" (default java.io.tmpdir/firestore), so data
// pushed survives restarts. Collection "a/b/c" is folder a/b/c; its document d is file a/b/c/d.json.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    static final Gson GSON = new Gson();
    private static final List<Object[]> WATCHERS = new CopyOnWriteArrayList<>(); // {path, Runnable}

    public static FirebaseFirestore getInstance() { return INSTANCE; }

    /**
     * No path checks here: Firestore rejects a collection path with an even number of segments;
     * this stub does not.
     */
    public CollectionReference collection(String path) { return new CollectionReference(path); }

    public DocumentReference document(String path) { return new DocumentReference(path); }

    static File root() {
        return new File(System.getProperty("firestore.dir", new File(System.getProperty("java.io.tmpdir"), "firestore").getPath()));
    }

    static String autoId() {
        String abc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom r = new SecureRandom();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 20; i++) b.append(abc.charAt(r.nextInt(abc.length())));
        return b.toString();
    }

    static synchronized Map<String, Object> read(String docPath) {
        File f = new File(root(), docPath + ".json");
        if (!f.isFile()) return null;
        try (Reader r = new FileReader(f)) {
            return (Map<String, Object>) plain(GSON.fromJson(r, JsonElement.class));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void write(String docPath, Map<String, Object> data) {
        synchronized (FirebaseFirestore.class) {
            File f = new File(root(), docPath + ".json");
            if (data == null) f.delete();
            else {
                f.getParentFile().mkdirs();
                try (Writer w = new FileWriter(f)) { GSON.toJson(data, w); } catch (IOException e) { throw new RuntimeException(e); }
            }
        }
        String parent = docPath.substring(0, docPath.lastIndexOf('/'));
        for (Object[] w : WATCHERS) if (w[0].equals(docPath) || w[0].equals(parent)) post((Runnable) w[1]);
    }

    static synchronized List<String> list(String collectionPath) {
        List<String> ids = new ArrayList<>();
        File[] fs = new File(root(), collectionPath).listFiles();
        if (fs != null) for (File f : fs) if (f.isFile() && f.getName().endsWith(".json")) ids.add(f.getName().substring(0, f.getName().length() - 5));
        ids.sort(null);
        return ids;
    }

    /** A finished task; its listeners run on the main looper. */
    static <T> Task<T> task(Callable<T> work) {
        try {
            // The work runs at once on the calling thread and the task is already complete,
            // whereas Firestore does its I/O in the background.
            return Tasks.forResult(work.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Calls the listener now (posted) and after each write to the path, until removed. */
    static <T> ListenerRegistration watch(String path, Callable<T> read, EventListener<T> l) {
        Runnable fire = () -> {
            T v;
            try { v = read.call(); } catch (Exception e) { l.onEvent(null, new FirebaseFirestoreException(e.toString())); return; }
            l.onEvent(v, null);
        };
        Object[] w = {path, fire};
        WATCHERS.add(w);
        post(fire);
        return () -> WATCHERS.remove(w);
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Object or Map to a map of plain values (Map, List, String, Long, Double, Boolean, null). */
    static Map<String, Object> toMap(Object data) {
        // Gson reads object fields directly, private ones included, so Firestore's getter-based
        // mapping and annotations such as @Exclude are not applied.
        return (Map<String, Object>) plainOf(data);
    }

    static Object plainOf(Object v) { return plain(GSON.toJsonTree(v)); }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e instanceof JsonObject) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : ((JsonObject) e).entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e instanceof JsonArray) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String s = p.getAsString();
        // A 19-digit integer such as Long.MAX_VALUE comes back as Double here; Firestore keeps any
        // 64-bit integer as Long.
        return s.matches("-?\\d{1,18}") ? (Object) Long.parseLong(s) : (Object) p.getAsDouble();
    }
}
