/*
 * Writes Phrase objects into the store. The Factory makes a cursor for each transaction, getId
 * reads the id through Phrase_'s getter, and put sends words in one native collect call. The words
 * property id is read from Phrase_ once, when the class loads.
 */
package io.ixrefen.app.model.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PhraseCursor extends Cursor<Phrase> {

    static final class Factory implements CursorFactory<Phrase> {
        @Override
        public Cursor<Phrase> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PhraseCursor(tx, cursor, boxStore);
        }
    }

    private static final Phrase_.PhraseIdGetter ID_GETTER = Phrase_.__ID_GETTER;

    private static final int __ID_words = Phrase_.words.id;

    @Override
    public long getId(Phrase entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Phrase entity) {
        String words = entity.words;
        // A null words is sent with property id 0, like every unused slot in the call, so no value
        // is written for it.
        int __id1 = words != null ? __ID_words : 0;

        long __assignedId = Cursor.collect313311(
                this.cursor, entity.id, 3,
                __id1, words, 0, null, 0,
                null, 0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // The id returned by the store is kept on the object, so a later put of the same object
        // reuses it.
        entity.id = __assignedId;
        return __assignedId;
    }

    public PhraseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Phrase_.__INSTANCE, boxStore);
    }
}
