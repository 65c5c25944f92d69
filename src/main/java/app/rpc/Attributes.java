package app.rpc;

import com.google.common.base.Objects;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An immutable container of keyed attributes.
 */
public final class Attributes {
  /** An empty instance. */
  public static final Attributes EMPTY = new Attributes(Collections.emptyMap());

  /**
   * Always an IdentityHashMap or the empty map of EMPTY; never modified after construction.
   */
  private final Map data;

  private Attributes(Map data) {
    this.data = data;
  }

  /**
   * The associated value for the given key, or {@code null} if the key has no value set.
   */
  public Object get(AttributeKey key) {
    return data.get(key);
  }

  /**
   * Creates a builder initialized with the values of this Attributes object. The mutations on the
   * returned builder will not affect the values of this object.
   */
  public AttributesBuilder toBuilder() {
    return new AttributesBuilder(this);
  }

  /**
   * Creates a new instance of {@link AttributesBuilder}.
   */
  public static AttributesBuilder builder() {
    return new AttributesBuilder(EMPTY);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || Attributes.class != obj.getClass()) {
      return false;
    }
    Attributes other = (Attributes) obj;
    // Equal sizes plus every key present with an equal value makes the maps equal regardless of
    // order.
    if (this.data.size() != other.data.size()) {
      return false;
    }
    for (Map.Entry entry : (Set<Map.Entry>) this.data.entrySet()) {
      if (!other.data.containsKey(entry.getKey())) {
        return false;
      }
      if (!Objects.equal(entry.getValue(), other.data.get(entry.getKey()))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Summing entry hashes keeps the result independent of iteration order, matching equals.
    int hashcode = 0;
    for (Map.Entry keyValue : (Set<Map.Entry>) data.entrySet()) {
      hashcode += Objects.hashCode(keyValue.getKey(), keyValue.getValue());
    }
    return hashcode;
  }

  @Override
  public String toString() {
    return data.toString();
  }

  /**
   * Builder for {@link Attributes}.
   */
  public static final class AttributesBuilder {
    /**
     * Base holds unchanged entries; mutableData holds set values that override base at build time.
     */
    private Attributes base;
    private Map mutableData;

    private AttributesBuilder(Attributes base) {
      this.base = base;
    }

    /**
     * Size is only an initial capacity hint used on the first call.
     */
    private Map ensureMutable(int size) {
      if (mutableData == null) {
        mutableData = new IdentityHashMap(size);
      }
      return mutableData;
    }

    /**
     * Sets the value for the given key. If the key is already present, its existing value will be
     * replaced.
     */
    public AttributesBuilder set(AttributeKey key, Object value) {
      ensureMutable(1).put(key, value);
      return this;
    }

    /**
     * Removes the given key and its associated value, if present.
     */
    public AttributesBuilder remove(AttributeKey key) {
      if (base.data.containsKey(key)) {
        // Base is copied rather than edited, since it may be shared with the Attributes this
        // builder came from.
        Map mutable = new IdentityHashMap(base.data);
        mutable.remove(key);
        base = new Attributes(mutable);
      }

      if (mutableData != null) {
        mutableData.remove(key);
      }

      return this;
    }

    /**
     * Creates a new {@link Attributes} reflecting the keys and values of this object. Further
     * changes to this builder are not reflected in the returned {@code Attributes}.
     */
    public Attributes build() {
      if (mutableData != null) {
        // Entries set on the builder win over base entries with the same key.
        for (Map.Entry entry : (Set<Map.Entry>) base.data.entrySet()) {
          if (!mutableData.containsKey(entry.getKey())) {
            mutableData.put(entry.getKey(), entry.getValue());
          }
        }
        base = new Attributes(mutableData);
        // Clearing the overlay means later sets start a new map, so the returned Attributes never
        // changes.
        mutableData = null;
      }
      return base;
    }
  }

  /**
   * A key for an attribute, compared by identity, so keys with the same name do not collide.
   */
  public static final class AttributeKey {
    private final String name;

    private AttributeKey(String name) {
      this.name = name;
    }

    /**
     * Factory method for creating instances of {@link AttributeKey}.
     *
     * @param name the name of the key.
     */
    public static AttributeKey create(String name) {
      return new AttributeKey(name);
    }

    @Override
    public String toString() {
      return name;
    }
  }
}
