// Stand-in for the magic mod's config migration: a spec that, when its own file is missing but an old file of another name sits beside it, takes the old file's values over first.
package thaumcraft.api.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.IConfigSpec;

public final class MigratingConfigSpec implements IConfigSpec {
    private final ForgeConfigSpec spec;
    private String oldFileName;

    public MigratingConfigSpec(ForgeConfigSpec spec) { this.spec = spec; }

    /** Names the old (common) file whose values a missing file takes over. */
    public MigratingConfigSpec fromCommon(String oldFileName) {
        this.oldFileName = oldFileName;
        return this;
    }

    @Override
    public void load(Path file) {
        Path old = oldFileName == null ? null : file.resolveSibling(oldFileName);
        if (old != null && !Files.exists(file) && Files.isRegularFile(old)) {
            try {
                Files.copy(old, file);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
        // The wrapped spec then reads the file, adding any value the old file lacked.
        spec.load(file);
    }
}
