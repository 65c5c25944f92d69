// Stand-in for the map SDK's PropertyValue (obfuscated d_2): a layer property name and value.
package io.ixrefen.goongsdk.style.layers;

public class d_2 {
    public final String name;
    public final Object value;

    public d_2(String name, Object value) { this.name = name; this.value = value; }

    public Object a() { return value; }

    @Override public String toString() { return name + ": " + value; }
}
