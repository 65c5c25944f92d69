// Stand-in for ObjectBox's Property: a stored field of an entity (name = the Java field the Box reads and writes).
package io.objectbox;

public class Property<T> {
    public final int id;
    public final String name;
    public final boolean isId;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.name = name;
        this.isId = isId;
    }
}
