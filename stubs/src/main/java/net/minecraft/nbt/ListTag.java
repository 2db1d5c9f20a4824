// Stand-in for Minecraft's ListTag: a list of NBT values of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }
    /**
     * Only this add checks types; Minecraft also checks set and indexed add.
     */
    @Override public boolean add(Tag tag) {
        if (!isEmpty() && tag.getId() != getElementType()) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + getElementType());
        return super.add(tag);
    }
    @Override public byte getId() { return TAG_LIST; }
    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.m_6426_()));
        return copy;
    }
}
