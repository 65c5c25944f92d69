/*
 * Describes the Phrase entity to the store: its names, entity id 1, its two properties, the cursor
 * factory and the id getter. All of these are static singletons that the EntityInfo methods
 * return. MyObjectBox registers __INSTANCE, and PhraseCursor reads words.id and __ID_GETTER.
 */
package io.ixrefen.app.model.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Phrase_ implements EntityInfo {
    public static final String __ENTITY_NAME = "Phrase";

    public static final String __DB_NAME = "Phrase";

    public static final int __ENTITY_ID = 1;

    public static final Class<Phrase> __ENTITY_CLASS = Phrase.class;

    public static final CursorFactory<Phrase> __CURSOR_FACTORY = new PhraseCursor.Factory();

    static final PhraseIdGetter __ID_GETTER = new PhraseIdGetter();

    /**
     * Must stay above the Property fields, which pass it to their constructors. Java initializes
     * statics in order, so moving it lower would give them null.
     */
    public static final Phrase_ __INSTANCE = new Phrase_();

    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the property id
     * used in MyObjectBox. For words these are 1 and 2.
     */
    public static final Property<Phrase> id = new Property<Phrase>(Phrase_.__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<Phrase> words = new Property<Phrase>(Phrase_.__INSTANCE, 1, 2, String.class, "words");

    public static final Property<Phrase>[] __ALL_PROPERTIES = new Property[]{
            id, words
    };

    public static final Property<Phrase> __ID_PROPERTY = Phrase_.id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Phrase> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Phrase> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Phrase> getIdGetter() {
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
    public Class<Phrase> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class PhraseIdGetter implements IdGetter<Phrase> {
        @Override
        public long getId(Phrase object) {
            return object.id;
        }
    }

}
