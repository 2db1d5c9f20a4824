/*
 * Checks essentia storage cells through the inventories that StorageCells builds over cell item
 * stacks. The io helper inserts for a positive amount and extracts for a negative one, returning
 * the extracted amount negated, so the expected lists read as signed transfers. The with helper
 * writes amounts straight into a stack's "essentia" compound to set up states that inserts could
 * not reach, such as Long.MAX_VALUE or an unknown tag.
 */
package garletix.storage;

import static appeng.api.config.Actionable.MODULATE;
import static appeng.api.networking.security.IActionSource.empty;
import static appeng.api.storage.cells.CellState.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.networking.GridHelper;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.*;
import appeng.api.storage.cells.StorageCell;
import appeng.items.storage.StorageCellTooltipComponent;
import garletix.*;
import garletix.essentia.EssentiaKey;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CellTest {
    /** A 1k cell mounted on a grid fills to capacity and keeps its contents in NBT. */
    @Test
    void cellOnGrid() {
        var stack = cell("1k");
        var cell = inv(stack);
        // The node's storage provider mounts the cell, so inserts into and extracts from the
        // grid's inventory reach it.
        var node = GridHelper.createManagedNode(stack, null).addService(IStorageProvider.class, m -> m.mount(cell));
        node.create(Host.level(), BlockPos.f_121853_);
        var me = node.getGrid().getStorageService().getInventory();
        // 1000 ignis plus 24 of the 100 aqua make 1024, after which the cell reports FULL.
        assertEquals(List.of(1000L, 24L, FULL, -300L, 0.5), List.of(io(me, "ignis", 1000), io(me, "aqua", 100), cell.getStatus(), io(me, "ignis", -300), cell.getIdleDrain()));
        // The stack is saved and rebuilt from its tag, and 700 ignis and 24 aqua remain, so
        // extracting 900 and 99 returns only those amounts.
        var loaded = inv(ItemStack.m_41712_(stack.m_41739_(new CompoundTag())));
        assertEquals(List.of(-700L, -24L), List.of(io(loaded, "ignis", -900), io(loaded, "aqua", -99)));
    }

    /** Types limit, partition, disabled tier, creative, saturation, recovery, tooltip, split. */
    @Test
    void cellRules() {
        var player = Host.player(Host.level());
        var big = inv(cell("mypack:big"));
        for (var tag : List.of("ignis", "aqua", "terra", "aer")) io(big, tag, 1);
        // Four types plus ordo make five. Lux, a sixth type, is refused and the cell reports
        // TYPES_FULL.
        assertEquals(List.of(NOT_EMPTY, 5L, 0L, TYPES_FULL), List.of(big.getStatus(), io(big, "ordo", 5), io(big, "lux", 1), big.getStatus()));
        var parted = cell("4k");
        ((EssentiaCell) parted.m_41720_()).getConfigInventory(parted).setStack(0, new GenericStack(EssentiaKey.parse("ignis"), 1));
        // A quantum cell preset to 50 ignis takes none of 5 more but gives up 20.
        var quantum = inv(with(cell("quantum"), "ignis", 50));
        assertEquals(List.of(0L, 7L, 0L, -20L), List.of(io(inv(parted), "aqua", 7), io(inv(parted), "ignis", 7), io(quantum, "ignis", 5), io(quantum, "ignis", -20)));
        var creative = inv(cell("creative"));
        // Here the stored total is past anything a long can hold. The cell still reports FULL and
        // takes no aqua.
        var full = inv(with(with(cell("1k"), "ignis", Long.MAX_VALUE), "aqua", 5));
        assertEquals(List.of(9L, 18, FULL, EMPTY, 0L, FULL), List.of(io(creative, "aqua", 9), creative.getAvailableStacks().size(), creative.getStatus(),
                inv(cell("4k")).getStatus(), io(full, "aqua", 1), full.getStatus()));
        var stack = with(cell("4k"), "bogus", 5);
        // After an aqua insert, the 5 under the unparsable "bogus" tag is found under
        // essentia_recovery.
        io(inv(stack), "aqua", 30);
        assertEquals(5, stack.m_41783_().m_128469_("essentia_recovery").m_128454_("bogus"));
        var shown = cell("4k");
        // Each aspect is stored with its tag's length: ignis 5, aqua 4, terra 5, aer 3, ordo 4,
        // perditio 8, 29 in all.
        for (var tag : List.of("ignis", "aqua", "terra", "aer", "ordo", "perditio")) io(inv(shown), tag, tag.length());
        // The tooltip component lists five of the six, largest first, and leaves out aer, the
        // smallest at 3.
        var tip = ((StorageCellTooltipComponent) shown.m_41720_().m_142422_(shown).orElseThrow()).content();
        assertEquals(List.of("perditio", "ignis", "terra", "aqua", "ordo"), tip.stream().map(s -> ((EssentiaKey) s.what()).tag()).toList());
        assertEquals(List.of("29 of 4096 essentia used", "6 of 18 aspects"), lines(shown));
        assertEquals(List.of(Component.m_237110_("tc.aspect.unknown_contents", 1).getString()), lines(with(cell("4k"), "metallum", 3)));
        player.m_20260_(true);
        // With the player sneaking, each cell is used from the main hand in turn. Only the end
        // state is checked: the last one, an empty 4k, becomes its component in hand and a casing
        // in inventory slot 1.
        for (var held : List.of(shown, cell("creative"), cell("singularity"), cell("4k"))) {
            player.m_21008_(MAIN_HAND, held);
            held.m_41720_().m_7203_(player.m_9236_(), player, MAIN_HAND);
        }
        assertEquals("1 thaumicenergistics:storage_component_4k", player.m_21120_(MAIN_HAND) + "");
        assertEquals("1 thaumicenergistics:storage_casing", player.m_150109_().m_8020_(1) + "");
    }

    private static ItemStack cell(String tier) { return new ItemStack(TE.CELLS.get(tier).get()); }

    /**
     * Each call builds a fresh view over the same stack with a no-op save callback. The reload and
     * recovery checks read the stack's own tag afterwards.
     */
    private static StorageCell inv(ItemStack stack) { return StorageCells.getCellInventory(stack, () -> {}); }

    private static long io(MEStorage s, String tag, long n) {
        var key = EssentiaKey.parse(tag);
        return n < 0 ? -s.extract(key, -n, MODULATE, empty()) : s.insert(key, n, MODULATE, empty());
    }

    /**
     * Writes the amount with no capacity, type or tag check.
     */
    private static ItemStack with(ItemStack stack, String tag, long n) {
        var e = stack.m_41784_().m_128469_("essentia");
        e.m_128356_(tag, n);
        stack.m_41783_().m_128365_("essentia", e);
        return stack;
    }

    private static List<String> lines(ItemStack stack) {
        var out = new ArrayList<Component>();
        // Tooltip lines are built with a null level and flag, then turned to strings.
        stack.m_41720_().m_7373_(stack, null, out, null);
        return out.stream().map(Component::getString).toList();
    }
}
