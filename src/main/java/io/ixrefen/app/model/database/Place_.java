/*
 * Describes the Place entity to the store: its names, entity id 2, six properties, the cursor
 * factory and an id getter. These are static singletons that the EntityInfo methods return.
 * MyObjectBox registers __INSTANCE, and PlaceCursor reads the property ids and __ID_GETTER.
 */
package io.ixrefen.app.model.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Place_ implements EntityInfo {
    public static final String __ENTITY_NAME = "Place";

    public static final String __DB_NAME = "Place";

    public static final int __ENTITY_ID = 2;

    public static final Class<Place> __ENTITY_CLASS = Place.class;

    public static final CursorFactory<Place> __CURSOR_FACTORY = new PlaceCursor.Factory();

    static final PlaceIdGetter __ID_GETTER = new PlaceIdGetter();

    /**
     * Must stay above the Property fields, which pass it to their constructors. Statics initialize
     * in order, so moving it lower would give them null.
     */
    public static final Place_ __INSTANCE = new Place_();

    public static final Property<Place> id = new Property<Place>(Place_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Place> address = new Property<Place>(Place_.__INSTANCE, 1, 2, String.class, "address");
    /**
     * Position and property id differ from here on. placeId is at position 2 with id 6, and
     * latitude is at position 3 with id 3, matching the ids in buildEntityPlace.
     */
    public static final Property<Place> placeId = new Property<Place>(Place_.__INSTANCE, 2, 6, String.class, "placeId");
    public static final Property<Place> latitude = new Property<Place>(Place_.__INSTANCE, 3, 3, double.class, "latitude");
    public static final Property<Place> longitude = new Property<Place>(Place_.__INSTANCE, 4, 4, double.class, "longitude");
    public static final Property<Place> timeStamp = new Property<Place>(Place_.__INSTANCE, 5, 5, long.class, "timeStamp");

    /**
     * The array order follows each Property's position argument, from 0 to 5.
     */
    public static final Property<Place>[] __ALL_PROPERTIES = new Property[]{
            id, address, placeId, latitude, longitude, timeStamp
    };

    public static final Property<Place> __ID_PROPERTY = Place_.id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Place> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Place> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Place> getIdGetter() {
        return __ID_GETTER;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Place> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }


    /**
     * Reads the public id field directly. PlaceCursor.getId goes through this getter.
     */
    static final class PlaceIdGetter implements IdGetter<Place> {
        @Override
        public long getId(Place object) {
            return object.id;
        }
    }

}
