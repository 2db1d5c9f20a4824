/*
 * Checks golems wearing a wireless backpack that is linked to an access point. The golems move
 * items, fluids and essentia to and from Home, a block entity that is at once ME storage,
 * interface host, one-slot container and one-tank fluid handler. Before each test, world places
 * the access point and Home, creates Home's node, powers the grid and links the pack by using it
 * on the access point. golem spawns a golem with a core, a carried stack and worn equipment, tick
 * runs server ticks, and on reads the backpack's connected flag.
 */
package garletix.golem;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;
import static tc4revival.content.GolemCoreType.*;

import appeng.api.config.Actionable;
import appeng.api.networking.GridHelper;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import appeng.api.storage.*;
import appeng.blockentity.networking.WirelessAccessPointBlockEntity;
import appeng.helpers.*;
import garletix.*;
import garletix.essentia.EssentiaKey;
import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.*;
import net.minecraftforge.fluids.*;
import net.minecraftforge.fluids.capability.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import tc4revival.aspect.*;
import tc4revival.content.*;
import thaumcraft.api.golems.*;

class BackpackTest {
    static final BlockPos AP = new BlockPos(1, 1, 0), HOME = new BlockPos(0, 1, 0);
    ServerLevel l = Host.level();
    Aspect ignis = TCAspects.catalog().require("ignis");
    /**
     * bar is the item key for the item golems carry, and ign is the essentia key for ignis.
     */
    AEKey bar = AEItemKey.of(new ItemStack(Items.f_42127_)), ign = EssentiaKey.of(ignis);
    ItemStack pack = new ItemStack(TE.MATERIALS.get("golem_wireless_backpack").get());
    Home home;

    @BeforeEach void world() {
        var ap = Host.place(l, AP, WirelessAccessPointBlockEntity::new);
        // Home is both the owner of the node and the storage mounted on it. logic is set only
        // after the node exists, because InterfaceLogic is built from that node.
        var node = GridHelper.createManagedNode(home = Host.place(l, HOME, Home::new), null).addService(IStorageProvider.class, m -> m.mount(home));
        node.create(l, HOME);
        home.logic = new InterfaceLogic(node);
        ap.getGrid().getEnergyService().injectPower(1e5, Actionable.MODULATE);
        var p = Host.player(l);
        p.m_21008_(MAIN_HAND, pack);
        // Using the pack on the access point links it. The dimension and position written into its
        // tag are checked in the first test.
        pack.m_41661_(new UseOnContext(p, MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, AP, false)));
    }

    GolemEntity golem(GolemCoreType core, ItemStack worn, int carried) {
        var g = new GolemEntity(l);
        g.configuration().core = core;
        g.carried(new ItemStack(Items.f_42127_, carried));
        GolemApi.equip(g, worn);
        l.m_7967_(g);
        return g;
    }

    void tick(int n) { while (n-- > 0) l.m_8793_(() -> true); }

    boolean on(GolemEntity g) { return WirelessBackpack.data(g).m_128471_("connected"); }

    /** A linked gather golem gives the grid what it carries while in range. */
    @Test void gatherGolemInsertsInRange() {
        // The dimension id and the access point position, packed as a long, are joined as strings
        // and compared with the values in the pack's tag.
        assertEquals("minecraft:overworld" + AP.m_121878_(), pack.m_41783_().m_128461_("dimension") + pack.m_41783_().m_128454_("accessPoint"));
        var g = golem(GATHER, pack, 20);
        tick(1);
        // In one tick, 16 of the 20 carried items enter the grid. After the golem moves 40 blocks
        // away the link drops, and the 4 items left stay with it.
        assertEquals(16, home.held.get(bar));
        assertTrue(on(g));
        g.m_20219_(new Vec3(40, 1, 0));
        tick(20);
        assertFalse(on(g));
        assertEquals(4, g.carried().m_41613_());
    }

    /** Essentia golems fill the nearest non-void jar or empty into the grid; interfaces serve golems. */
    @Test void essentiaGolems() {
        home.held.add(ign, 20);
        var g = golem(ESSENTIA, pack, 0);
        var jars = new EssentiaJarBlockEntity[3];
        for (int i = 0; i < 3; i++) {
            var pos = new BlockPos(0, 0, 9 - 3 * i);
            // The jars stand at z = 9, 6 and 3. Only the third is built with the extra true flag.
            jars[i] = Host.place(l, pos, i == 2 ? (a, b) -> new EssentiaJarBlockEntity(a, b, true) : EssentiaJarBlockEntity::new);
            g.markers().add(new GolemMarker(l.m_46472_().m_135782_(), pos, Direction.UP));
        }
        tick(20);
        // Eight ignis reach jars[1], which leaves 20 - 8 = 12 in Home.
        assertEquals(8, jars[1].contents().total());
        Host.place(l, HOME.m_6630_(1), AlembicBlockEntity::new);
        // The golem is given 5 ignis, and an alembic has been placed above Home. After one tick
        // the golem holds no essentia.
        g.essentia(ignis, 5);
        tick(1);
        assertNull(g.essentia());
        // Five ignis can be pulled through the provider found at HOME, and Home still holds 12
        // after the golem emptied its 5.
        assertEquals(5, GolemEssentiaProviders.find(l, HOME, null).extract(ignis, 5, false));
        assertEquals(12, home.held.get(ign));
    }

    /** Fill golems take what home lacks; liquid golems pour the one fluid home takes, none of two. */
    @Test void fillAndLiquidGolems() {
        // Home's tank accepts only fx while ok is set, so of the two fluids in the grid only fx
        // can be poured.
        AEKey fx = AEFluidKey.of(home.ok = new Fluid()), fy = AEFluidKey.of(new Fluid());
        home.held.add(bar, 30);
        home.held.add(fx, 2000);
        home.held.add(fy, 2000);
        // Home's slot shows 4 items and the filter asks for 10. The fill golem takes 10 - 4 = 6
        // from the grid, leaving 30 - 6 = 24.
        home.item = new ItemStack(Items.f_42127_, 4);
        var f = golem(FILL, pack, 0);
        f.filters().add(new ItemStack(Items.f_42127_, 10));
        golem(LIQUID, pack, 0);
        tick(1);
        assertEquals(6, f.carried().m_41613_());
        assertEquals(24, home.held.get(bar));
        // In one tick the liquid golem pours 250 of fx into Home's tank.
        assertEquals(250, home.tank.getAmount());
        // With ok cleared, Home accepts any fluid. Over the next 20 ticks nothing more is poured:
        // 4000 - 250 = 3750.
        home.ok = null;
        tick(20);
        assertEquals(3750, home.held.get(fx) + home.held.get(fy));
    }

    /** Upgrades raise the rates up to caps; unlinked or idle golems move nothing. */
    @Test void ratesAndRefusals() {
        // Five upgrades with the flag set reach the caps of 64, 1000 and 64.
        assertEquals(new WirelessRates(64, 1000, 64), WirelessRates.of(5, true));
        // Only this golem moves items. b wears a new, unlinked pack and c has work disabled, so
        // one tick puts 32 into the grid.
        golem(GATHER, pack, 40).configuration().upgrades[4] = 1;
        var b = golem(GATHER, new ItemStack(pack.m_41720_()), 40);
        var c = golem(GATHER, pack, 40);
        c.workEnabled = false;
        tick(1);
        assertEquals(32, home.held.get(bar));
        // c stays connected while idle, but b never connects.
        assertTrue(on(c) && !on(b));
    }

    /**
     * insert always reports the full amount but records it only on MODULATE. extract is clamped to
     * what is held. The container side shows item in its one slot, and its mutators do nothing.
     */
    static class Home extends BlockEntity implements MEStorage, InterfaceLogicHost, Container, IFluidHandler {
        final KeyCounter held = new KeyCounter();
        InterfaceLogic logic;
        ItemStack item;
        FluidStack tank = FluidStack.EMPTY;
        Fluid ok;
        Home(BlockPos p, BlockState s) { super(null, p, s); }
        public InterfaceLogic getInterfaceLogic() { return logic; }
        public long insert(AEKey k, long n, Actionable m, IActionSource s) { if (m == Actionable.MODULATE) held.add(k, n); return n; }
        public long extract(AEKey k, long n, Actionable m, IActionSource s) { n = Math.min(n, held.get(k)); if (m == Actionable.MODULATE) held.remove(k, n); return n; }
        public void getAvailableStacks(KeyCounter out) { for (var e : held) out.add(e.getKey(), e.getLongValue()); }
        public Component getDescription() { return null; }
        public int m_6643_() { return 1; }
        public ItemStack m_8020_(int i) { return item; }
        public ItemStack m_7407_(int i, int n) { return null; } public ItemStack m_8016_(int i) { return null; }
        public void m_6836_(int i, ItemStack s) {}
        public void m_6211_() {} public void m_6596_() {}
        public boolean m_7983_() { return false; }
        public boolean m_6542_(net.minecraft.world.entity.player.Player p) { return true; }
        public int getTanks() { return 1; }
        public FluidStack getFluidInTank(int t) { return tank; }
        /**
         * A null ok accepts any fluid. Otherwise only the fluid ok is accepted.
         */
        public boolean isFluidValid(int t, FluidStack s) { return ok == null || s.getFluid() == ok; }
        public int fill(FluidStack s, FluidAction a) {
            int n = isFluidValid(0, s) ? s.getAmount() : 0;
            // The tank becomes the incoming fluid with the old amount plus n. SIMULATE reports n
            // without changing the tank.
            if (n > 0 && a == FluidAction.EXECUTE) tank = new FluidStack(s.getFluid(), tank.getAmount() + n);
            return n;
        }
    }
}
