// Stand-in for ObjectBox's BoxStore: one Box per entity class, each kept in a file in the store directory.
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final File directory;
    private final Map<Class<?>, EntityInfo<?>> infos;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    BoxStore(File directory, Map<Class<?>, EntityInfo<?>> infos) {
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IllegalStateException("cannot create " + directory);
        this.directory = directory;
        this.infos = infos;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<?> box = boxes.get(entityClass);
        if (box == null) {
            EntityInfo info = infos.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
            boxes.put(entityClass, box = new a_2(directory, info));
        }
        return (Box<T>) box;
    }
}
