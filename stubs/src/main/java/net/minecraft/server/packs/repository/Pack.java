// Stand-in for Minecraft's Pack: a pack offered to the repository, made once its pack.mcmeta reads.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.*;

public class Pack {
    private final String id;

    private Pack(String id) { this.id = id; }

    /** Null when the pack has no readable pack.mcmeta, as the game logs and skips such packs. */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type,
            Position position, PackSource source) {
        try (PackResources pack = resources.m_247679_(id)) {
            var meta = pack.m_8017_("pack.mcmeta");
            if (meta == null) return null;
            try (InputStream in = meta.get()) {
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("pack").get("pack_format").getAsInt();
            }
            return new Pack(id);
        } catch (Exception e) {
            return null;
        }
    }

    public String m_10446_() { return id; }

    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    public enum Position { TOP, BOTTOM }
}
