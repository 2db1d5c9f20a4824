// Stand-in for Minecraft's NumericTag: a number NBT value (integers as long).
package net.minecraft.nbt;

public record NumericTag(byte getId, Number value) implements Tag {
    public long getAsLong() { return value.longValue(); }
    public double getAsDouble() { return value.doubleValue(); }
    @Override public Tag m_6426_() { return this; }
}
