// Stand-in for ObjectBox's internal IdGetter: reads an object's id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
