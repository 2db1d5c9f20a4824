// Stand-in for the magic mod's config migration: a missing file takes over the old file's values.
package thaumcraft.api.config;

import java.io.*;
import java.nio.file.*;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.IConfigSpec;

public final class MigratingConfigSpec implements IConfigSpec {
    private final ForgeConfigSpec spec;
    private String oldFileName;

    public MigratingConfigSpec(ForgeConfigSpec spec) { this.spec = spec; }
    public MigratingConfigSpec fromCommon(String oldFileName) { this.oldFileName = oldFileName; return this; }
    @Override public void load(Path file) {
        Path old = oldFileName == null ? null : file.resolveSibling(oldFileName);
        try {
            if (old != null && !Files.exists(file) && Files.isRegularFile(old)) Files.copy(old, file);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        spec.load(file);
    }
}
