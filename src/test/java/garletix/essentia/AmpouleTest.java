/*
 * Checks the essentia ampoule item in three settings: used on a jar, handled by an Arcane Terminal
 * menu, and its single-aspect rule and tooltip. Each test builds its own level through Host and
 * checks amounts after each step. The use helper right-clicks the top face of the block at the
 * origin, which is where the tests place the jar.
 */
package garletix.essentia;

import static appeng.api.config.Actionable.*;
import static appeng.helpers.InventoryAction.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.networking.GridHelper;
import appeng.api.networking.security.IActionSource;
import appeng.api.storage.*;
import appeng.blockentity.networking.CableBusBlockEntity;
import garletix.*;
import garletix.crafting.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.EssentiaJarBlockEntity;
import thaumcraft.api.client.ClientAspectViews;

class AmpouleTest {
    static final Aspect AER = TCAspects.get("aer");
    static final EssentiaKey K = EssentiaKey.of(AER);

    /**
     * Builds a use-on context aimed at the top face of the origin block, using the player's own
     * level, and returns the item's interaction result for that block.
     */
    static InteractionResult use(Player p, ItemStack s) {
        return s.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, BlockPos.f_121853_, false), p.m_9236_(), s));
    }

    /** On a jar a filled ampoule pours what fits, an empty one draws; no permission gives FAIL. */
    @Test
    void useOnJar() {
        var l = Host.level();
        var p = Host.player(l);
        var jar = Host.place(l, BlockPos.f_121853_, EssentiaJarBlockEntity::new);
        jar.addEssentia(AER, 24);
        // The jar starts at 24 and takes 40 from this 64-unit ampoule, leaving 24 inside, so the
        // jar then holds 24 + 40 = 64.
        var full = EssentiaAmpoule.filled(K, 64);
        assertEquals(SUCCESS, use(p, full));
        assertEquals(24, EssentiaAmpoule.contents(full).amount());
        // An ampoule with key K and an amount of 0 acts as the empty ampoule that draws from the
        // jar.
        var empty = EssentiaAmpoule.filled(K, 0);
        // With building denied, the draw returns FAIL and the jar keeps its 64. The flag is
        // restored before the second draw, which then takes all 64 and leaves the jar empty.
        p.mayBuild = false;
        assertEquals(FAIL, use(p, empty));
        p.mayBuild = true;
        assertEquals(SUCCESS, use(p, empty));
        assertEquals(64, EssentiaAmpoule.contents(empty).amount());
        assertTrue(jar.contents().isEmpty());
    }

    /** An Arcane Terminal menu empties a carried ampoule into grid storage and refills it, via the registered strategy. */
    @Test
    void terminalEmptiesAndFills() {
        var l = Host.level();
        var p = Host.player(l);
        ArcaneTerminalPart part = Host.part("arcane_terminal");
        Host.place(l, BlockPos.f_121853_, CableBusBlockEntity::new).addPart(Direction.UP, part);
        // A 1k cell inventory is mounted as storage on its own node next to the cable bus. The
        // rest of the test expects that storage to be visible from the terminal's grid.
        var inv = StorageCells.getCellInventory(new ItemStack(TE.CELLS.get("1k").get()), null);
        GridHelper.createManagedNode(inv, null).addService(IStorageProvider.class, m -> m.mount(inv)).create(l, new BlockPos(0, 1, 0));
        // The grid is powered before the part is activated, so the menu opens against a powered
        // grid.
        part.grid().getEnergyService().injectPower(1e5, MODULATE);
        part.onPartActivate(p, InteractionHand.MAIN_HAND, null);
        // Activating the part opens the menu, which is read back from the player's open container.
        var m = (ArcaneTerminalMenu) p.f_36096_;
        m.m_142503_(EssentiaAmpoule.filled(K, 40));
        // Slot -1 makes the action work on the carried ampoule. Emptying moves all 40 into the
        // cell and leaves the ampoule with no contents.
        m.doAction(p, EMPTY_ITEM, -1, 0);
        assertNull(EssentiaAmpoule.contents(m.m_142621_()));
        // The cell now holds 40 + 60 = 100. Filling takes 64, which leaves 100 - 64 = 36.
        inv.insert(K, 60, MODULATE, IActionSource.empty());
        m.doAction(p, FILL_ITEM, -1, 0);
        assertEquals(64, EssentiaAmpoule.contents(m.m_142621_()).amount());
        assertEquals(36, inv.getAvailableStacks().get(K));
    }

    /** One aspect only; the tooltip shows amount and aspect, or only the unknown-contents line. */
    @Test
    void rulesAndTooltip() {
        Host.boot();
        var a = (EssentiaAmpoule) TE.AMPOULE.get();
        var st = EssentiaAmpoule.filled(K, 50);
        // Giving a second aspect to the stored amounts throws, because an ampoule holds one aspect
        // only.
        assertThrows(IllegalArgumentException.class, () -> a.setStoredAspects(st, new AspectAmounts().add(AER, 1).add(TCAspects.get("ordo"), 1)));
        var tip = new ArrayList<Component>();
        // Both tooltips go into the same list. The aer ampoule adds "50 Aer", and the lux ampoule
        // adds only the line that ClientAspectViews.unknownContents builds for lux.
        a.m_7373_(st, null, tip, null);
        a.m_7373_(EssentiaAmpoule.filled(EssentiaKey.of(TCAspects.get("lux")), 5), null, tip, null);
        assertEquals("[50 Aer, " + ClientAspectViews.unknownContents(List.of("lux")) + "]", tip.toString());
    }
}
