// Stand-in for Forge's IConfigSpec: a config specification that the loader loads from its file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    void load(Path file);
}
