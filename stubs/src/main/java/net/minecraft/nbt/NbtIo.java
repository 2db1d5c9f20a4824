// Stand-in for Minecraft's NbtIo: NBT in its binary form (type byte, name-less payload) on a byte buffer.
package net.minecraft.nbt;

import net.minecraft.network.FriendlyByteBuf;

public final class NbtIo {
    public static void write(Tag tag, FriendlyByteBuf out) {
        out.writeByte(tag.getId());
        payload(tag, out);
    }

    private static void payload(Tag tag, FriendlyByteBuf out) {
        if (tag instanceof CompoundTag c) {
            for (String key : c.m_128431_()) {
                Tag t = c.m_128423_(key);
                out.writeByte(t.getId());
                out.m_130070_(key);
                payload(t, out);
            }
            out.writeByte(0);
        } else if (tag instanceof ListTag l) {
            out.writeByte(l.getElementType());
            out.writeInt(l.size());
            for (Tag t : l) payload(t, out);
        } else if (tag instanceof IntArrayTag a) {
            out.writeInt(a.getAsIntArray().length);
            for (int v : a.getAsIntArray()) out.writeInt(v);
        } else if (tag instanceof StringTag s) {
            out.m_130070_(s.getAsString());
        } else {
            NumericTag n = (NumericTag) tag;
            switch (n.getId()) {
                case Tag.TAG_BYTE -> out.writeByte(n.getAsByte());
                case Tag.TAG_SHORT -> out.writeByte(n.getAsInt() >> 8).writeByte(n.getAsInt());
                case Tag.TAG_INT -> out.writeInt(n.getAsInt());
                case Tag.TAG_FLOAT -> out.writeInt(Float.floatToIntBits(n.getAsFloat()));
                case Tag.TAG_DOUBLE -> out.writeDouble(n.getAsDouble());
                default -> out.writeLong(n.getAsLong());
            }
        }
    }

    public static Tag read(FriendlyByteBuf in) { return payload(in.readByte(), in); }

    private static Tag payload(byte type, FriendlyByteBuf in) {
        switch (type) {
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.m_130277_();
                    c.m_128365_(key, payload(t, in));
                }
                return c;
            }
            case Tag.TAG_LIST -> {
                byte element = in.readByte();
                ListTag l = new ListTag();
                for (int i = in.readInt(); i > 0; i--) l.add(payload(element, in));
                return l;
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            case Tag.TAG_STRING -> { return StringTag.valueOf(in.m_130277_()); }
            case Tag.TAG_BYTE -> { return new NumericTag(type, in.readByte()); }
            case Tag.TAG_SHORT -> { return new NumericTag(type, (short) ((in.readByte() & 255) << 8 | in.readByte() & 255)); }
            case Tag.TAG_INT -> { return new NumericTag(type, in.readInt()); }
            case Tag.TAG_FLOAT -> { return new NumericTag(type, Float.intBitsToFloat(in.readInt())); }
            case Tag.TAG_DOUBLE -> { return new NumericTag(type, in.readDouble()); }
            case Tag.TAG_LONG -> { return new NumericTag(type, in.readLong()); }
            default -> throw new IllegalArgumentException("Unknown NBT type " + type);
        }
    }
}
