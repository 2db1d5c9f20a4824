// Stand-in for Forge's ModList: the loaded mods, each with the root of its files.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.*;

/**
 * Mods join only through add here; in Forge the loader fills this list.
 */
public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModInfo> mods = new LinkedHashMap<>();
    public static ModList get() { return INSTANCE; }
    public void add(String modId, Path root) { mods.put(modId, new ModInfo(modId, root)); }
    public boolean isLoaded(String modId) { return mods.containsKey(modId); }
    public List<ModInfo> getMods() { return List.copyOf(mods.values()); }

    public record ModInfo(String getModId, Path root) {
        public ModInfo getOwningFile() { return this; }
        public ModInfo getFile() { return this; }
        public Path findResource(String... path) { return root.resolve(String.join("/", path)); }
    }
}
