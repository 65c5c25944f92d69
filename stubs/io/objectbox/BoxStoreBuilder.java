// Stand-in for ObjectBox's BoxStoreBuilder: collects the entity infos; the store lives in
// <files dir>/objectbox/objectbox as with ObjectBox.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BoxStoreBuilder {
    private final Map<Class<?>, EntityInfo<?>> infos = new HashMap<>();
    private File directory;

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> info) { infos.put(info.getEntityClass(), info); }

    public BoxStoreBuilder androidContext(Context context) {
        directory = new File(context.getFilesDir(), "objectbox/objectbox");
        return this;
    }

    public BoxStore build() {
        if (directory == null) throw new IllegalStateException("androidContext was not set");
        return new BoxStore(directory, infos);
    }
}
