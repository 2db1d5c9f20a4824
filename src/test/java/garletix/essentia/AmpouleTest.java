package garletix.essentia;

import static appeng.api.config.Actionable.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.behaviors.ContainerItemStrategies;
import appeng.api.networking.security.IActionSource;
import appeng.api.storage.StorageCells;
import garletix.*;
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

    static InteractionResult use(Player p, ItemStack s) {
        return s.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, BlockPos.f_121853_, false), p.m_9236_(), s));
    }

    /** J6: on a jar a filled ampoule pours what fits, an empty one draws; no permission gives FAIL. */
    @Test
    void useOnJar() {
        var l = Host.level();
        var p = Host.player(l);
        var jar = Host.place(l, BlockPos.f_121853_, EssentiaJarBlockEntity::new);
        jar.addEssentia(AER, 24);
        var full = EssentiaAmpoule.filled(K, 64);
        assertEquals(SUCCESS, use(p, full));
        assertEquals(24, EssentiaAmpoule.contents(full).amount());
        var empty = EssentiaAmpoule.filled(K, 0);
        p.mayBuild = false;
        assertEquals(FAIL, use(p, empty));
        p.mayBuild = true;
        assertEquals(SUCCESS, use(p, empty));
        assertEquals(64, EssentiaAmpoule.contents(empty).amount());
        assertTrue(jar.contents().isEmpty());
    }

    /** J6: via the registered strategy a terminal empties a carried ampoule into ME storage and refills it. */
    @Test
    void terminalEmptiesAndFills() {
        var p = Host.player(Host.level());
        var s = (ContainerStrategy) ContainerItemStrategies.get(EssentiaKeyType.INSTANCE);
        var inv = StorageCells.getCellInventory(new ItemStack(TE.CELLS.get("1k").get()), null);
        var src = IActionSource.ofPlayer(p);
        p.f_36096_.m_142503_(EssentiaAmpoule.filled(K, 40));
        var c = s.findCarriedContext(p, p.f_36096_);
        inv.insert(K, s.extract(c, K, inv.insert(K, s.getExtractableContent(c).amount(), SIMULATE, src), MODULATE), MODULATE, src);
        assertNull(s.getContainedStack(c));
        inv.insert(K, 60, MODULATE, src);
        inv.extract(K, s.insert(c, K, inv.extract(K, 99, SIMULATE, src), MODULATE), MODULATE, src);
        assertEquals(64, s.getContainedStack(c).amount());
        assertEquals(36, inv.getAvailableStacks().get(K));
    }

    /** One aspect only; the tooltip shows amount and aspect, or only the unknown-contents line. */
    @Test
    void rulesAndTooltip() {
        Host.boot();
        var a = (EssentiaAmpoule) TE.AMPOULE.get();
        var st = EssentiaAmpoule.filled(K, 50);
        assertThrows(IllegalArgumentException.class, () -> a.setStoredAspects(st, new AspectAmounts().add(AER, 1).add(TCAspects.get("ordo"), 1)));
        var tip = new ArrayList<Component>();
        a.m_7373_(st, null, tip, null);
        a.m_7373_(EssentiaAmpoule.filled(EssentiaKey.of(TCAspects.get("lux")), 5), null, tip, null);
        assertEquals("[50 Aer, " + ClientAspectViews.unknownContents(List.of("lux")) + "]", tip.toString());
    }
}
