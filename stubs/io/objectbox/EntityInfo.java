// Stand-in for ObjectBox's EntityInfo: the generated <Entity>_ metadata the stand-in Box works from.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    Property<T>[] getAllProperties();

    CursorFactory<T> getCursorFactory();

    IdGetter<T> getIdGetter();

    int getEntityId();

    Class<T> getEntityClass();

    String getDbName();
}
