package garletix;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Switches for what the revival added to the original mod: the wireless arcane terminal, the vis
 * charging card and the extended cell tiers. A profile picks them together; 256k cells have their
 * own switch.
 */
public final class RevivalFeatures {
    public enum Profile { CLASSIC, REVIVAL, EXTENDED }

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.EnumValue<Profile> PROFILE;
    public static final ForgeConfigSpec.BooleanValue CELLS_256K;

    static {
        var builder = new ForgeConfigSpec.Builder();
        builder.push("features");
        PROFILE = builder.comment("CLASSIC: only the original content. REVIVAL: adds the wireless arcane terminal and the vis charging card.",
                "EXTENDED: REVIVAL plus the quantum and singularity cells.").defineEnum("profile", Profile.REVIVAL);
        CELLS_256K = builder.comment("Whether 256k essentia cells and components can be used and crafted.").define("cells_256k", true);
        builder.pop();
        SPEC = builder.build();
    }

    public static void register() {
        // A common config, so the switches are known while items and tabs are built.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "thaumicenergistics-revival.toml");
    }

    private static <T> T value(ForgeConfigSpec.ConfigValue<T> value) {
        // Before the file is loaded the defaults answer, as in RecipeConfig.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    public static boolean wireless() {
        return value(PROFILE) != Profile.CLASSIC;
    }

    public static boolean charging() {
        return value(PROFILE) != Profile.CLASSIC;
    }

    public static boolean extended() {
        return value(PROFILE) == Profile.EXTENDED;
    }

    /** Takes a tier id or item suffix: "256k", "mypack:huge" or "mypack/huge". */
    public static boolean tierEnabled(String tier) {
        return switch (tier) {
            case "256k" -> value(CELLS_256K);
            case "quantum", "singularity" -> extended();
            // 1k to 64k, creative and the tiers other namespaces add are always on.
            default -> true;
        };
    }
}
