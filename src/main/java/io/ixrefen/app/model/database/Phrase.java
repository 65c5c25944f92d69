/*
 * Stored entity with an id and a words text, plus an all-fields constructor and an empty
 * constructor.
 */
package io.ixrefen.app.model.database;

import io.objectbox.annotation.Entity;

@Entity
public class Phrase {
    public Phrase(long id, String words) {
        this.id = id;
        this.words = words;
    }

    public Phrase() {
    }

    public long id;
    public String words;
}
