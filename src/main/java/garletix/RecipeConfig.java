/*
 * Defines the server-side crafting toggles and the recipe condition that reads them, and decides
 * which registered items are shown. Twelve boolean options, all defaulting to true, are built once
 * into SPEC under a "crafting" section. Recipe JSON names a feature through the
 * "thaumicenergistics:feature_enabled" condition, whose serializer stores it as a single "feature"
 * string. enabled() answers four revival feature names from RevivalFeatures and looks up
 * everything else among the toggles, while itemEnabled() filters items by registry path.
 */
package garletix;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public final class RecipeConfig {
    /**
     * Filled once in the static block and only read afterwards; insertion order matches the key
     * array.
     */
    private static final Map<String, ForgeConfigSpec.BooleanValue> OPTIONS = new LinkedHashMap<>();
    public static final ForgeConfigSpec SPEC;
    public static final ResourceLocation CONDITION = ResourceLocation.fromNamespaceAndPath("thaumicenergistics", "feature_enabled");
    public static final IConditionSerializer<Enabled> SERIALIZER;

    static {
        var builder = new ForgeConfigSpec.Builder();
        builder.push("crafting");
        for (var key : new String[]{
                "arcane_assembler", "arcane_terminal", "essentia_cells", "essentia_provider",
                "vibration_chamber", "golem_backpack", "infusion_provider", "vis_interface",
                "gearbox", "quartz_duplication", "wrench_focus", "thaumcraft_facades"}) {
            // Each toggle carries a Chinese and an English comment line and is flagged as needing
            // a world restart.
            OPTIONS.put(key, builder.comment("原有合成选项：" + description(key) + "。布尔值，默认 true；不随新增功能模式变化。修改后重启世界。",
                            "Legacy crafting option: " + key + ". Boolean, default true; unaffected by revival profiles. Restart the world after editing.")
                    .worldRestart().define(key, true));
        }
        builder.pop();
        SPEC = builder.build();
        SERIALIZER = new IConditionSerializer<>() {
            public ResourceLocation getID() {
                return CONDITION;
            }

            public void write(JsonObject json, Enabled value) {
                json.addProperty("feature", value.feature());
            }

            // The condition holds only the feature name, so reading and writing just round-trip
            // the "feature" property.
            public Enabled read(JsonObject json) {
                return new Enabled(GsonHelper.m_13906_(json, "feature"));
            }
        };
    }

    /**
     * Gives the Chinese label used in each toggle's comment; "thaumcraft_facades" has no case of
     * its own and takes the default branch.
     */
    private static String description(String key) {
        return switch (key) {
            case "arcane_assembler" -> "奥术装配室与知识刻印设备";
            case "arcane_terminal" -> "奥术终端";
            case "essentia_cells" -> "源质元件与组件";
            case "essentia_provider" -> "源质供应器";
            case "vibration_chamber" -> "源质共振室";
            case "golem_backpack" -> "傀儡无线背包";
            case "infusion_provider" -> "注魔供应器";
            case "vis_interface" -> "魔力中继接口";
            case "gearbox" -> "铁与神秘齿轮箱";
            case "quartz_duplication" -> "石英增殖";
            case "wrench_focus" -> "扳手核心";
            default -> "神秘方块立面";
        };
    }

    /**
     * The four revival names are checked before the map, so they never reach the toggles; a name
     * in neither place, such as "foo", gives false.
     */
    public static boolean enabled(String feature) {
        if (feature.equals("extended_cells")) return RevivalFeatures.extended();
        if (feature.equals("cells_256k")) return RevivalFeatures.CELLS_256K.get();
        if (feature.equals("wireless_arcane_terminal")) return RevivalFeatures.wireless();
        if (feature.equals("vis_charging_card")) return RevivalFeatures.charging();
        var option = OPTIONS.get(feature);
        // Before the server config is loaded the declared default is used, so "gearbox" evaluates
        // to true at that point.
        return option != null && (SPEC.isLoaded() ? option.get() : option.getDefault());
    }

    /**
     * Returns true for any path not matched here; for example "essentia_cell_64k" hands "64k" to
     * tierEnabled.
     */
    public static boolean itemEnabled(String path) {
        // The ampoule is always treated as disabled, so it is always left out of the creative tab.
        if (path.equals("essentia_ampoule")) return false;
        if (path.equals("wireless_arcane_terminal")) return RevivalFeatures.wireless();
        if (path.equals("vis_charging_card")) return RevivalFeatures.charging();
        for (var prefix : new String[]{"essentia_cell_", "storage_component_"}) {
            if (path.startsWith(prefix)) return RevivalFeatures.tierEnabled(path.substring(prefix.length()));
        }
        return true;
    }

    public record Enabled(String feature) implements ICondition {
        public ResourceLocation getID() {
            return CONDITION;
        }

        /**
         * Ignores the context and evaluates the current toggle value each time it is tested.
         */
        public boolean test(ICondition.IContext context) {
            return enabled(feature);
        }
    }
}
