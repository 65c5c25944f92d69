/*
 * Assembles the schema bytes for the Phrase and Place entities and passes them, with the Phrase_
 * and Place_ metadata, to a new BoxStoreBuilder. builder() calls getModel(), which sets the
 * model-wide last ids, adds both entities and then serializes. Each property id here has to match
 * the id held by the same property in Phrase_ or Place_, because the cursors write values under
 * those ids.
 */
package io.ixrefen.app.model.database;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;

public class MyObjectBox {

    private static void buildEntityPhrase(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Phrase");
        // lastPropertyId repeats the id and uid of words, which has the highest property id in
        // Phrase.
        entityBuilder.id(1, 1833570036416352486L).lastPropertyId(2, 1677548187852296598L);
        entityBuilder.property("id", 6).id(1, 8345963915442391934L).flags(1);
        entityBuilder.property("words", 9).id(2, 1677548187852296598L);
        entityBuilder.entityDone();
    }

    private static void buildEntityPlace(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Place");
        // Property ids are not in declaration order: placeId holds id 6, so lastPropertyId names 6
        // and placeId's uid.
        entityBuilder.id(2, 8850524938045251422L).lastPropertyId(6, 4177142900328046510L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6136536889084161995L).flags(1);
        entityBuilder.property("address", 9).id(2, 5301533418749240574L).flags(2048).indexId(1, 7706909741547655880L);
        entityBuilder.property("placeId", 9).id(6, 4177142900328046510L);
        entityBuilder.property("latitude", 8).id(3, 6633804205670828762L);
        entityBuilder.property("longitude", 8).id(4, 8841210213893440671L);
        entityBuilder.property("timeStamp", 6).id(5, 3277309600122118520L);
        entityBuilder.entityDone();
    }

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(Phrase_.__INSTANCE);
        builder.entity(Place_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id and last index id repeat those of Place (entity 2) and its address
        // index (index 1). There are no relations, so the relation id is zero.
        modelBuilder.lastEntityId(2, 8850524938045251422L);
        modelBuilder.lastIndexId(1, 7706909741547655880L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityPhrase(modelBuilder);
        buildEntityPlace(modelBuilder);
        return modelBuilder.build();
    }
}
