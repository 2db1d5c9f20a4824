// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer (NBT as serialized tags).
package net.minecraft.network;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps bytes in a plain growable array with separate read and write positions, where the real
 * class wraps a Netty buffer.
 */
public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int readerIndex, writerIndex;
    public FriendlyByteBuf() {}
    public FriendlyByteBuf(byte[] data) { bytes = data.clone(); writerIndex = data.length; }
    public byte[] array() { return Arrays.copyOf(bytes, writerIndex); }
    public boolean isReadable() { return readerIndex < writerIndex; }
    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
        return this;
    }
    public byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("buffer exhausted at " + readerIndex);
        return bytes[readerIndex++];
    }
    private FriendlyByteBuf writeBytes(byte[] b) {
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }
    private byte[] readBytes() {
        byte[] b = new byte[m_130242_()];
        for (int i = 0; i < b.length; i++) b[i] = readByte();
        return b;
    }
    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf m_130130_(int v) {
        for (; (v & ~0x7F) != 0; v >>>= 7) writeByte(v & 0x7F | 0x80);
        return writeByte(v);
    }
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }
    public FriendlyByteBuf m_130070_(String s) { return writeBytes(s.getBytes(StandardCharsets.UTF_8)); }
    public String m_130277_() { return new String(readBytes(), StandardCharsets.UTF_8); }
    /**
     * Writes the packed position as a length-prefixed decimal string, where Minecraft writes it as
     * a raw long.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) { return m_130070_(Long.toString(pos.m_121878_())); }
    public BlockPos m_130135_() { return BlockPos.m_122022_(Long.parseLong(m_130277_())); }
    /**
     * Stores the tag with Java object serialization rather than Minecraft's binary NBT encoding.
     */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        var out = new ByteArrayOutputStream();
        try (var o = new ObjectOutputStream(out)) { o.writeObject(tag); } catch (IOException e) { throw new UncheckedIOException(e); }
        return writeBytes(out.toByteArray());
    }
    public CompoundTag m_130260_() {
        try (var in = new ObjectInputStream(new ByteArrayInputStream(readBytes()))) { return (CompoundTag) in.readObject(); } catch (Exception e) { throw new IllegalStateException(e); }
    }
    public FriendlyByteBuf m_130055_(ItemStack stack) { return m_130079_(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag())); }
    public ItemStack m_130267_() {
        CompoundTag tag = m_130260_();
        return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
    }
}
