/*
 * Tests that cell-related features follow the config files and that cell tiers are built from
 * built-in data, pack data files and startup scripts. A test pack mod writes a startup script
 * whose rows the script test checks. Each test boots the host first. load reapplies every
 * registered config spec from a chosen directory, and the config test finishes by loading an empty
 * directory.
 */
package garletix;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import garletix.storage.CellTier;
import java.nio.file.*;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import org.junit.jupiter.api.Test;
import thaumcraft.api.data.*;

class ConfigTest {
    /** Pack mod of src/test/resources: built before scripts run, it adds one. */
    @Mod("mypack")
    public static final class Pack {
        public Pack() throws Exception {
            // Row 1 adds a tier, row 2 repeats its id and row 3 has zero capacity; the script test
            // expects only rows 2 and 3 to be reported.
            Files.writeString(Files.createDirectories(Path.of(System.getProperty("launcher.scripts", "run/kubejs/startup_scripts"))).resolve("t.js"),
                    "EnergisticsEvents.cellTiers(e => {e.create('mypack:huge', 1000000, 20, 3.0, false)\ne.create('mypack:huge', 5, 1, 0, false)\ne.create('mypack:broken', 0, 1, 0, false)})");
        }
    }

    /** Server (migrated from common) and revival files drive the condition and tab. */
    @Test
    void togglesFollowConfig() throws Exception {
        Host.boot();
        var dir = Files.createTempDirectory("c");
        // The common file turns essentia cells off; the revival file picks the EXTENDED profile
        // and turns 256k cells off.
        Files.writeString(dir.resolve("thaumicenergistics-common.toml"), "[crafting]\nessentia_cells=false");
        Files.writeString(dir.resolve("thaumicenergistics-revival.toml"), "[features]\nprofile=\"EXTENDED\"\ncells_256k=false");
        load(dir);
        var json = JsonParser.parseString("{type:'thaumicenergistics:feature_enabled',feature:'essentia_cells'}").getAsJsonObject();
        var condition = CraftingHelper.getCondition(json);
        // The condition must read false and serialize back to the very JSON it was parsed from.
        assertEquals(List.of(false, json), List.of(condition.test(null), CraftingHelper.serialize(condition)));
        // A server-file value set later must override the common one, so the same condition now
        // reads true.
        Files.writeString(dir.resolve("thaumicenergistics-server.toml"), "[crafting]\nessentia_cells=true");
        load(dir);
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation(TE.ID, "main")).getDisplayItems().toString();
        // Extended cells on and 256k off, with the tab showing the quantum cell but no 256k
        // component or ampoule.
        assertEquals(List.of(true, true, false, true, false, false), List.of(condition.test(null), RecipeConfig.enabled("extended_cells"),
                RecipeConfig.enabled("cells_256k"), tab.contains("cell_quantum"), tab.contains("component_256k"), tab.contains("ampoule")));
        // Loading an empty directory leaves no config files from this test for the ones that
        // follow.
        load(Files.createTempDirectory("c"));
    }

    /** Built-in tiers, a pack mod's tiers and bad rows, sorted fingerprint. */
    @Test
    void tiersFromDataFiles() {
        Host.boot();
        // The first eight tiers must be the built-in ones, in this order, ahead of pack-defined
        // tiers.
        assertEquals(List.of("1k", "4k", "16k", "64k", "256k", "creative", "quantum", "singularity"), CellTier.ALL.stream().limit(8).map(CellTier::id).toList());
        assertSame(TE.CELLS.get("1k").get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(new ResourceLocation(TE.ID, "main")).getIconItem().m_41720_());
        // A pack tier also registers a storage component material named after its namespace and
        // path.
        assertTrue(CellTier.ALL.contains(new CellTier("mypack:big", 2048, 5, 0.25, false)) && TE.MATERIALS.containsKey("storage_component_mypack/big"));
        assertEquals(List.of("[1] id=mypack:bad: types", "[2] id=other:x: id", "[3] id=mypack:big: id"),
                PackDataProblems.get("thaumicenergistics/cell_tiers").stream().map(p -> p.replaceAll(".*/mypack/thaumcraft/cell_tiers.json entries|: [^:]*$", "")).toList());
        var ids = StartupDefinitionSources.fingerprint().getAsJsonArray("thaumicenergistics:cell_tiers").asList().stream().map(r -> r.getAsJsonObject().get("id").getAsString()).toList();
        // The fingerprint must hold one row per tier, already sorted by id.
        assertEquals(List.of(CellTier.ALL.size(), ids.stream().sorted().toList()), List.of(ids.size(), ids));
    }

    /** A startup script adds its tier; bad rows are reported by file and line. */
    @Test
    void scriptAddsTier() {
        Host.boot();
        assertTrue(CellTier.ALL.contains(new CellTier("mypack:huge", 1000000, 20, 3.0, false)));
        assertEquals(List.of("t.js#2 id=mypack:huge: id: duplicate cell tier", "t.js#3 id=mypack:broken: capacity: expected a positive value"), PackDataProblems.get("thaumicenergistics/cell_tier_scripts"));
    }

    /**
     * Each registered config's spec is loaded from the file with its own name in dir.
     */
    private static void load(Path dir) { ModLoadingContext.get().configs.forEach(c -> c.getSpec().load(dir.resolve(c.getFileName()))); }
}
