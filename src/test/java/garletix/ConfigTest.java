package garletix;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import garletix.storage.*;
import java.nio.file.*;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import org.junit.jupiter.api.Test;
import thaumcraft.api.data.*;

/** J2-J4: crafting toggles; cell tiers from data files and KubeJS scripts. */
class ConfigTest {
    /** The test pack mod (src/test/resources); built before the scripts run, it installs one. */
    @Mod("mypack")
    public static final class Pack {
        public Pack() throws Exception {
            Files.writeString(Files.createDirectories(Path.of(System.getProperty("launcher.scripts", "run/kubejs/startup_scripts"))).resolve("t.js"), """
                    EnergisticsEvents.cellTiers(e => {e.create('mypack:huge', 1000000, 20, 3.0, false)
                    e.create('mypack:huge', 5, 1, 0, false)
                    e.create('mypack:broken', 0, 1, 0, false)})""");
        }
    }

    /** J2: server file (migrated from common) and revival file drive the condition and the tab. */
    @Test
    void togglesFollowConfigFiles() throws Exception {
        Host.boot();
        var dir = Files.createTempDirectory("c");
        Files.writeString(dir.resolve("thaumicenergistics-common.toml"), "[crafting]\nessentia_cells=false");
        Files.writeString(dir.resolve("thaumicenergistics-revival.toml"), "[features]\nprofile=\"EXTENDED\"\ncells_256k=false");
        load(dir);
        var json = JsonParser.parseString("{type:'thaumicenergistics:feature_enabled',feature:'essentia_cells'}").getAsJsonObject();
        var condition = CraftingHelper.getCondition(json);
        assertFalse(condition.test(null));
        assertEquals(json, CraftingHelper.serialize(condition));
        Files.writeString(dir.resolve("thaumicenergistics-server.toml"), "[crafting]\nessentia_cells=true");
        load(dir);
        assertTrue(condition.test(null) && RecipeConfig.enabled("extended_cells") && RecipeConfig.enabled("wireless_arcane_terminal"));
        assertFalse(RecipeConfig.enabled("cells_256k") || RecipeConfig.enabled("x"));
        assertEquals(List.of(true, false, false), List.of(tab("essentia_cell_quantum"), tab("storage_component_256k"), tab("essentia_ampoule")));
        load(Files.createTempDirectory("c"));
        assertEquals(List.of(false, true), List.of(tab("essentia_cell_quantum"), tab("essentia_cell_256k")));
    }

    /** J3: built-in tiers, a pack mod's namespaced tiers and reported rows, the sorted fingerprint. */
    @Test
    void cellTiersLoadFromDataFiles() {
        Host.boot();
        assertEquals(List.of("1k", "4k", "16k", "64k", "256k", "creative", "quantum", "singularity"), CellTier.ALL.stream().limit(8).map(CellTier::id).toList());
        assertSame(TE.CELLS.get("1k").get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation(TE.ID, "main")).getIconItem().m_41720_());
        assertEquals(new CellTier("mypack:big", 2048, 5, 0.25, false), tier("big"));
        assertTrue(tier("endless").creative() && !TE.MATERIALS.containsKey("storage_component_mypack/endless") && TE.MATERIALS.containsKey("storage_component_mypack/big"));
        assertEquals(List.of("[2] id=mypack:bad: types: expected a whole number from 1 to 63", "[3] id=other:x: id: expected namespace mypack", "[4] id=mypack:big: id: duplicate cell tier"),
                PackDataProblems.get("thaumicenergistics/cell_tiers").stream().map(p -> p.replaceAll(".*/data/mypack/thaumcraft/cell_tiers.json entries", "")).toList());
        var rows = StartupDefinitionSources.fingerprint().getAsJsonArray("thaumicenergistics:cell_tiers").asList();
        assertEquals(CellTier.ALL.stream().map(t -> t.id().contains(":") ? t.id() : TE.ID + ":" + t.id()).sorted().toList(), rows.stream().map(r -> r.getAsJsonObject().get("id").getAsString()).toList());
        assertTrue(rows.contains(JsonParser.parseString("{id:'mypack:big',capacity:2048,types:5,idle:0.25,creative:false}")));
    }

    /** J4: a startup script adds its tier at start; bad and duplicate rows name file and line. */
    @Test
    void startupScriptAddsCellTier() {
        Host.boot();
        assertEquals(new CellTier("mypack:huge", 1000000, 20, 3.0, false), tier("huge"));
        assertEquals(List.of("t.js#2 id=mypack:huge: id: duplicate cell tier", "t.js#3 id=mypack:broken: capacity: expected a positive value"), PackDataProblems.get("thaumicenergistics/cell_tier_scripts"));
    }

    private static void load(Path dir) { ModLoadingContext.get().configs.forEach(c -> c.getSpec().load(dir.resolve(c.getFileName()))); }

    private static boolean tab(String path) {
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation(TE.ID, "main")).getDisplayItems().stream().anyMatch(s -> BuiltInRegistries.ITEM.getKey(s.m_41720_()).m_135815_().equals(path));
    }

    private static CellTier tier(String path) { return ((EssentiaCell) TE.CELLS.get("mypack:" + path).get()).tier(); }
}
