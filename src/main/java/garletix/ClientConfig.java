/*
 * Builds the client config spec with one boolean in the rendering section, off by default, that
 * skips drawing the gearbox shaft and spokes.
 */
package garletix;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-only display options. */
public final class ClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue DISABLE_GEARBOX_MODEL;

    static {
        var builder = new ForgeConfigSpec.Builder();
        builder.push("rendering");
        DISABLE_GEARBOX_MODEL = builder.comment("Skip drawing the shaft and spokes of gearboxes.")
                .define("disable_gearbox_model", false);
        // Closes the rendering section before the spec is built.
        builder.pop();
        SPEC = builder.build();
    }
}
