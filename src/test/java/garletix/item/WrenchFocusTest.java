package garletix.item;

import static net.minecraft.core.BlockPos.f_121853_;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.parts.IPartItem;
import appeng.blockentity.networking.CableBusBlockEntity;
import garletix.*;
import garletix.machine.VisInterfacePart;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;

class WrenchFocusTest {
    final net.minecraft.server.level.ServerLevel l = Host.level();
    final net.minecraft.server.level.ServerPlayer p = Host.player(l);
    final CastingWandItem cast = TCItems.CASTING_WAND.get();
    ItemStack w;

    /** Puts a sneaking player's wand with the wrench focus and the given ignis and aer in the main hand. */
    void wand(int vis) {
        w = cast.create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false);
        WandFocusItem.attach(w, new ItemStack(TE.MATERIALS.get("wrench_focus").get()));
        for (var a : new String[]{"ignis", "aer"}) cast.receiveVis(w, TCAspects.catalog().require(a), vis, false);
        p.m_21008_(InteractionHand.MAIN_HAND, w);
        p.m_20260_(true);
    }

    int vis() { return cast.vis(w, TCAspects.catalog().require("ignis")) + cast.vis(w, TCAspects.catalog().require("aer")); }

    InteractionResult use() { return w.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, UP, f_121853_, false))); }

    /** J17: sneak-using a part host acts as AE2's wrench and costs ignis and aer only when something happened. */
    @Test void sneakUseWrenchesAndPaysOnlyOnSuccess() {
        var cable = Host.place(l, f_121853_, CableBusBlockEntity::new);
        cable.addPart(UP, new VisInterfacePart(new IPartItem<>() {
            public VisInterfacePart createPart() { return null; }
            public Item m_5456_() { return Items.f_42127_; }
        }));
        wand(5);
        assertEquals(FAIL, use());
        wand(100);
        p.m_20260_(false);
        assertEquals(PASS, use());
        p.m_20260_(true);
        assertEquals(SUCCESS, use());
        assertNull(cable.getPart(UP));
        assertEquals(182, vis());
        assertEquals(PASS, use());
        assertEquals(182, vis());
        assertSame(w, p.m_21205_());
    }

    /** Sneak-left-click rotates the looked-at block and pays; it always cancels breaking; without the vis nothing turns. */
    @Test void sneakLeftClickRotatesAndCancels() {
        var turned = new Block(null);
        var block = new Block(null) { public BlockState m_6843_(BlockState s, Rotation r) { return turned.m_49966_(); } };
        l.m_46597_(f_121853_, block.m_49966_());
        p.xRot = 90;
        wand(100);
        assertTrue(MinecraftForge.EVENT_BUS.post(new LeftClickBlock(p, f_121853_, UP, LeftClickBlock.Action.START)));
        assertSame(turned, l.m_8055_(f_121853_).m_60734_());
        assertEquals(182, vis());
        assertTrue(p.m_6144_());
        l.m_46597_(f_121853_, block.m_49966_());
        wand(5);
        assertTrue(MinecraftForge.EVENT_BUS.post(new LeftClickBlock(p, f_121853_, UP, LeftClickBlock.Action.START)));
        assertSame(block, l.m_8055_(f_121853_).m_60734_());
    }
}
