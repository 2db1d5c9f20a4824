// Stand-in for Minecraft's NonNullList: a list refusing nulls; clear() refills a fixed-size one.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends ArrayList<E> {
    private final E fill;
    private NonNullList(int size, E fill) { super(Collections.nCopies(size, fill)); this.fill = fill; }
    public static <E> NonNullList<E> m_122779_() { return new NonNullList<>(0, null); }
    /**
     * This sized list can still grow, unlike Minecraft's fixed-size one, and addAll skips the null
     * check.
     */
    public static <E> NonNullList<E> m_122780_(int size, E fill) { return new NonNullList<>(size, Objects.requireNonNull(fill)); }
    @Override public E set(int i, E value) { return super.set(i, Objects.requireNonNull(value)); }
    @Override public boolean add(E value) { return super.add(Objects.requireNonNull(value)); }
    @Override public void clear() { if (fill == null) super.clear(); else replaceAll(e -> fill); }
}
