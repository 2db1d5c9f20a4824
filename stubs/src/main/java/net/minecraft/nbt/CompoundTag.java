// Stand-in for Minecraft's CompoundTag: named NBT values (UUIDs as strings).
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.getId() == type || type == 99 && t instanceof NumericTag);
    }
    public Tag m_128423_(String key) { return tags.get(key); }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public int m_128440_() { return tags.size(); }
    public void m_128473_(String key) { tags.remove(key); }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, Objects.requireNonNull(tag)); }
    /**
     * Every number is one NumericTag holding its type id; Minecraft uses a separate tag class per
     * numeric type.
     */
    private void num(String key, byte type, Number v) { tags.put(key, new NumericTag(type, v)); }
    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : new NumericTag(TAG_BYTE, 0L); }
    public void m_128379_(String key, boolean v) { num(key, TAG_BYTE, v ? 1L : 0L); }
    public void m_128344_(String key, byte v) { num(key, TAG_BYTE, (long) v); }
    public void m_128405_(String key, int v) { num(key, TAG_INT, (long) v); }
    public void m_128356_(String key, long v) { num(key, TAG_LONG, v); }
    public void m_128347_(String key, double v) { num(key, TAG_DOUBLE, v); }
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }
    /**
     * Stores the UUID as its string form; Minecraft stores an int array of four, so hasUUID here
     * parses the string instead.
     */
    public void m_128362_(String key, UUID id) { m_128359_(key, id.toString()); }
    public boolean m_128471_(String key) { return num(key).getAsLong() != 0; }
    public byte m_128445_(String key) { return (byte) num(key).getAsLong(); }
    public int m_128451_(String key) { return (int) num(key).getAsLong(); }
    public long m_128454_(String key) { return num(key).getAsLong(); }
    public double m_128459_(String key) { return num(key).getAsDouble(); }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) { return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag(); }
    public boolean m_128403_(String key) {
        try { return m_128342_(key) != null; } catch (RuntimeException e) { return false; }
    }
    public UUID m_128342_(String key) { return UUID.fromString(m_128461_(key)); }
    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }
    /**
     * Prints a Java map, not the SNBT text Minecraft's toString gives.
     */
    @Override public String toString() { return tags.toString(); }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
