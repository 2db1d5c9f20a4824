// Stand-in for Minecraft's ResourceLocation: a namespace:path id.
package net.minecraft.resources;

public record ResourceLocation(String m_135827_, String m_135815_) {
    public ResourceLocation {
        // Bad characters raise IllegalArgumentException here, where Minecraft throws its own
        // ResourceLocationException.
        if (!m_135827_.matches("[a-z0-9_.-]*") || !m_135815_.matches("[a-z0-9_./-]*")) throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + m_135827_ + ":" + m_135815_);
    }
    public ResourceLocation(String id) { this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1)); }
    public static ResourceLocation parse(String id) { return new ResourceLocation(id); }
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation m_135820_(String id) {
        try { return new ResourceLocation(id); } catch (IllegalArgumentException e) { return null; }
    }
    @Override public String toString() { return m_135827_ + ":" + m_135815_; }
}
