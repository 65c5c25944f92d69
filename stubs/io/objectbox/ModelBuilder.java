// Stand-in for ObjectBox's ModelBuilder: writes the declared model as text. The stand-in store takes its
// layout from the EntityInfo classes, so the bytes are informational only.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    private void add(String key, Object... values) {
        model.append(key);
        for (Object v : values) model.append(' ').append(v);
        model.append('\n');
    }

    public void lastEntityId(int id, long uid) { add("lastEntityId", id, uid); }

    public void lastIndexId(int id, long uid) { add("lastIndexId", id, uid); }

    public void lastRelationId(int id, long uid) { add("lastRelationId", id, uid); }

    public EntityBuilder entity(String name) {
        add("entity", name);
        return new EntityBuilder();
    }

    public byte[] build() { return model.toString().getBytes(StandardCharsets.UTF_8); }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) { add(" id", id, uid); return this; }

        public EntityBuilder lastPropertyId(int id, long uid) { add(" lastPropertyId", id, uid); return this; }

        public EntityBuilder flags(int flags) { add(" flags", flags); return this; }

        public PropertyBuilder property(String name, int type) {
            add(" property", name, type);
            return new PropertyBuilder();
        }

        public void entityDone() { add("end"); }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) { add("  id", id, uid); return this; }

        public PropertyBuilder flags(int flags) { add("  flags", flags); return this; }

        public PropertyBuilder indexId(int id, long uid) { add("  indexId", id, uid); return this; }
    }
}
