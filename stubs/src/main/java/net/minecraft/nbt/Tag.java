// Stand-in for Minecraft's Tag: one NBT value with its type id.
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;
    byte getId();
    Tag m_6426_();
}
