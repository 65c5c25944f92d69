// Stand-in for ObjectBox's Box: keeps the stored properties of each object by id, in memory and in
// <store dir>/<entity>.box (Java serialization, rewritten on each change, read on open). get/getAll
// build fresh objects, as ObjectBox does; put assigns the next id to objects with id 0 and writes it back.
package io.objectbox;

import java.io.*;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

public class Box<T> {
    private final EntityInfo<T> info;
    private final File file;
    private final Field[] fields;
    private Field idField;
    private TreeMap<Long, Object[]> rows = new TreeMap<>();
    private long lastId;

    @SuppressWarnings("unchecked")
    Box(File directory, EntityInfo<T> info) {
        this.info = info;
        file = new File(directory, info.getDbName() + ".box");
        Property<T>[] properties = info.getAllProperties();
        fields = new Field[properties.length];
        try {
            for (int i = 0; i < fields.length; i++) {
                fields[i] = info.getEntityClass().getDeclaredField(properties[i].name);
                fields[i].setAccessible(true);
                if (properties[i].isId) idField = fields[i];
            }
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                lastId = in.readLong();
                rows = (TreeMap<Long, Object[]>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    public synchronized long put(T entity) {
        long id = store(entity);
        save();
        return id;
    }

    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) store(entity);
        save();
    }

    public synchronized T get(long id) {
        Object[] row = rows.get(id);
        return row == null ? null : build(row);
    }

    public synchronized List<T> getAll() {
        List<T> all = new ArrayList<>(rows.size());
        for (Object[] row : rows.values()) all.add(build(row));
        return all;
    }

    public synchronized long count() {
        return rows.size();
    }

    public synchronized boolean remove(long id) {
        boolean removed = rows.remove(id) != null;
        if (removed) save();
        return removed;
    }

    public synchronized void removeAll() {
        rows.clear();
        save();
    }

    private long store(T entity) {
        try {
            long id = info.getIdGetter().getId(entity);
            if (id == 0) idField.setLong(entity, id = ++lastId);
            else lastId = Math.max(lastId, id);
            Object[] row = new Object[fields.length];
            for (int i = 0; i < row.length; i++) row[i] = fields[i].get(entity);
            rows.put(id, row);
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private T build(Object[] row) {
        try {
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (int i = 0; i < row.length; i++) fields[i].set(entity, row[i]);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void save() {
        File tmp = new File(file.getPath() + ".tmp");
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeLong(lastId);
                out.writeObject(rows);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
