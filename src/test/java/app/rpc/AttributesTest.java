/*
 * Checks that an Attributes built from a builder stays as it was when that builder, or one made
 * from it by toBuilder, is edited later, and that equality and hash codes follow only the entries
 * set.
 */
package app.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AttributesTest {
  @Test
  public void builderEditsLeaveBuiltAttributesUnchanged() {
    Attributes.AttributeKey name = Attributes.AttributeKey.create("name");
    Attributes.AttributeKey port = Attributes.AttributeKey.create("port");
    Attributes full = Attributes.builder().set(name, "a").set(port, 80).build();
    Attributes.AttributesBuilder builder = full.toBuilder().remove(name);
    Attributes portOnly = builder.build();
    // This edit comes after build, so neither portOnly nor full may see it, which the asserts
    // below check.
    builder.set(name, "later");
    assertEquals("a", full.get(name));
    assertNull(portOnly.get(name));
    assertEquals(Attributes.builder().set(port, 80).build(), portOnly);
    assertEquals(Attributes.builder().set(port, 80).build().hashCode(), portOnly.hashCode());
    // Keys compare by identity: a second key of the same name is another key.
    assertNotEquals(Attributes.builder().set(Attributes.AttributeKey.create("port"), 80).build(), portOnly);
  }
}
