// Stand-in for Minecraft's Pack: made only when the pack has a pack.mcmeta.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.*;

public record Pack(String m_10446_) {
    /**
     * Keeps only the id and ignores title, required flag, type, position and source, which
     * Minecraft stores.
     */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source) {
        try (PackResources pack = resources.m_247679_(id)) {
            return pack.m_8017_("pack.mcmeta") == null ? null : new Pack(id);
        }
    }
    public interface ResourcesSupplier { PackResources m_247679_(String id); }
    public enum Position { TOP, BOTTOM }
}
