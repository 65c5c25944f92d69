/*
 * Writes Place objects into the store through native collect calls. A Factory makes one cursor for
 * each transaction, and getId reads the id through Place_'s getter. Property ids are copied from
 * Place_ when the class loads.
 */
package io.ixrefen.app.model.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PlaceCursor extends Cursor<Place> {

    static final class Factory implements CursorFactory<Place> {
        @Override
        public Cursor<Place> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PlaceCursor(tx, cursor, boxStore);
        }
    }

    private static final Place_.PlaceIdGetter ID_GETTER = Place_.__ID_GETTER;

    private static final int __ID_address = Place_.address.id;
    private static final int __ID_placeId = Place_.placeId.id;
    private static final int __ID_latitude = Place_.latitude.id;
    private static final int __ID_longitude = Place_.longitude.id;
    private static final int __ID_timeStamp = Place_.timeStamp.id;

    @Override
    public long getId(Place entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Place entity) {
        String address = entity.address;
        // Null strings are sent with property id 0, like every unused slot, so no value is written
        // for them.
        int __id1 = address != null ? __ID_address : 0;
        String placeId = entity.placeId;
        int __id2 = placeId != null ? __ID_placeId : 0;

        // Each collect313311 call has only one double slot, its last, so the two coordinates need
        // two calls. This first call carries the strings, timeStamp and latitude with id 0, and
        // its return value is ignored.
        Cursor.collect313311(
                this.cursor, 0L, 1,
                __id1, address, __id2, placeId, 0,
                null, 0, null,
                __ID_timeStamp, entity.timeStamp, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, __ID_latitude, entity.latitude);

        // The second call carries longitude and the entity's id, and returns the id that is kept
        // on the object.
        long __assignedId = Cursor.collect313311(
                this.cursor, entity.id, 2,
                0, null, 0, null, 0,
                null, 0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, __ID_longitude, entity.longitude
        );

        entity.id = __assignedId;
        return __assignedId;
    }

    public PlaceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Place_.__INSTANCE, boxStore);
    }
}
