/*
 * Boots the mod through the launcher, passing the ae2wtlib system property as the flag, then
 * checks the returned report and the global registries. Each cell tier must have a cell item, and
 * the material entries must all resolve. The report must list six machines, at least five menu
 * types, the essentia key type, the cell handler, the pattern decoder and four applied mixins.
 */
package garletix;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.stacks.AEKeyTypes;

import garletix.essentia.EssentiaKeyType;
import garletix.machine.Machines;
import garletix.storage.CellTier;

import launcher.Launcher;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

/** Booting through the launcher registers the mod's content and reaches the hosts' registries. */
class StartTest {
    @Test
    void bootRegistersEveryTierMaterialMenuAndMachine() throws Exception {
        // Boolean.getBoolean is false when the property is unset; report maps a section name to a
        // list of strings.
        var report = Launcher.boot(Boolean.getBoolean("ae2wtlib"));
        for (var tier : CellTier.ALL) {
            assertNotNull(BuiltInRegistries.ITEM.get(new ResourceLocation(TE.ID, "essentia_cell_" + tier.itemSuffix())), tier.id());
            // A tier expects a storage_component_ entry only when it is neither creative nor
            // quantum nor singularity, so a creative tier that registered one fails this check.
            boolean component = !tier.creative() && !tier.id().equals("quantum") && !tier.id().equals("singularity");
            assertEquals(component, TE.MATERIALS.containsKey("storage_component_" + tier.itemSuffix()), tier.id());
        }
        for (var entry : TE.MATERIALS.values()) assertTrue(entry.isPresent(), entry.getId().toString());
        assertEquals(6, Machines.ALL.size());
        assertTrue(report.get("menu types").size() >= 5);
        assertSame(EssentiaKeyType.INSTANCE, AEKeyTypes.get(new ResourceLocation(TE.ID, "essentia")));
        assertTrue(String.join(" ", report.get("cell handlers")).contains("EssentiaCell$Handler"));
        assertTrue(String.join(" ", report.get("pattern decoders")).contains("ArcanePattern$Decoder"));
        assertEquals(4, report.get("mixins applied").size());
    }
}
