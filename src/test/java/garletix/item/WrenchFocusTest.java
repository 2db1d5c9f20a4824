/*
 * Checks a casting wand fitted with a wrench focus. While sneaking, using it on a cable bus
 * removes a part, and a left click turns a block. Each successful action costs vis. use builds a
 * fresh wand charged with the given amount of each of two aspects, and vis sums both aspects on
 * the current wand.
 */
package garletix.item;

import static net.minecraft.core.BlockPos.f_121853_;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.blockentity.networking.CableBusBlockEntity;
import garletix.*;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.LeftClickBlock;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;

class WrenchFocusTest {
    ServerLevel l = Host.level();
    ServerPlayer p = Host.player(l);
    CastingWandItem cast = TCItems.CASTING_WAND.get();
    Aspect[] vis = {TCAspects.catalog().require("ignis"), TCAspects.catalog().require("aer")};
    ItemStack w;

    /**
     * Each call replaces w with a new wand, attaches the focus, charges it, puts it in the
     * player's hand, makes the player sneak, and uses it on the origin's top face.
     */
    InteractionResult use(int amount) {
        w = cast.create(WandParts.Rod.SILVERWOOD, WandParts.Cap.THAUMIUM, false, false);
        WandFocusItem.attach(w, new ItemStack(TE.MATERIALS.get("wrench_focus").get()));
        for (var a : vis) cast.receiveVis(w, a, amount, false);
        p.m_21008_(MAIN_HAND, w);
        p.m_20260_(true);
        return w.m_41661_(new UseOnContext(p, MAIN_HAND, new BlockHitResult(Vec3.f_82478_, UP, f_121853_, false)));
    }

    int vis() { return cast.vis(w, vis[0]) + cast.vis(w, vis[1]); }

    /** Sneak-use wrenches a part off, sneak-left-click turns a block; vis is paid only on success. */
    @Test void wrenchesAndTurns() {
        var cable = Host.place(l, f_121853_, CableBusBlockEntity::new);
        cable.addPart(UP, Host.part("vis_interface"));
        // With 5 of each aspect the wrench fails, and the part stays on the cable.
        assertEquals(FAIL, use(5));
        assertEquals(SUCCESS, use(100));
        assertNull(cable.getPart(UP));
        // The wand starts at 100 + 100 = 200 and ends at 182, so removing the part cost 18.
        assertEquals(182, vis());
        assertSame(w, p.m_21205_());
        // The placed block's rotate method returns the default state of turned, so a successful
        // turn shows up as a change of block.
        var turned = new Block(null);
        l.m_46597_(f_121853_, new Block(null) { public BlockState m_6843_(BlockState s, Rotation r) { return turned.m_49966_(); } }.m_49966_());
        // The player looks straight down before the left click.
        p.xRot = 90;
        // The event bus returns true when the event is canceled, which happens here because the
        // focus handled the click.
        assertTrue(MinecraftForge.EVENT_BUS.post(new LeftClickBlock(p, f_121853_, UP, LeftClickBlock.Action.START)));
        assertSame(turned, l.m_8055_(f_121853_).m_60734_());
        // Turning costs another 18 from the same wand: 182 - 18 = 164.
        assertEquals(164, vis());
        assertTrue(p.m_6144_());
        // With no part left at the origin, the use passes and the new wand keeps all 200.
        assertEquals(PASS, use(100));
        assertEquals(200, vis());
    }
}
