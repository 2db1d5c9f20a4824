package garletix.golem;

import static org.junit.jupiter.api.Assertions.*;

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
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.*;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import org.junit.jupiter.api.*;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import thaumcraft.api.golems.GolemApi;

class BackpackTest {
    static final BlockPos AP = new BlockPos(1, 1, 0), HOME = new BlockPos(0, 1, 0);
    final net.minecraft.server.level.ServerLevel l = Host.level();
    final KeyCounter held = new KeyCounter();
    final AEKey bar = AEItemKey.of(new ItemStack(Items.f_42127_)), ign = EssentiaKey.of(TCAspects.catalog().require("ignis"));
    Home home;

    @BeforeEach void world() {
        var ap = Host.place(l, AP, WirelessAccessPointBlockEntity::new);
        MEStorage store = new MEStorage() {
            public long insert(AEKey k, long n, Actionable m, IActionSource s) { if (m == Actionable.MODULATE) held.add(k, n); return n; }
            public long extract(AEKey k, long n, Actionable m, IActionSource s) { n = Math.min(n, held.get(k)); if (m == Actionable.MODULATE) held.remove(k, n); return n; }
            public void getAvailableStacks(KeyCounter out) { for (var e : held) out.add(e.getKey(), e.getLongValue()); }
            public Component getDescription() { return null; }
        };
        GridHelper.createManagedNode(store, null).addService(IStorageProvider.class, m -> m.mount(store)).create(l, new BlockPos(2, 1, 0));
        home = Host.place(l, HOME, Home::new);
        var node = GridHelper.createManagedNode(home, null);
        node.create(l, HOME);
        home.logic = new InterfaceLogic(node);
        ap.getGrid().getEnergyService().injectPower(1e5, Actionable.MODULATE);
    }

    GolemEntity golem(GolemCoreType core, boolean link, int carried) {
        var p = Host.player(l);
        var pack = new ItemStack(TE.MATERIALS.get("golem_wireless_backpack").get());
        p.m_21008_(InteractionHand.MAIN_HAND, pack);
        assertEquals(link ? InteractionResult.SUCCESS : InteractionResult.PASS, pack.m_41661_(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, link ? AP : HOME, false))));
        if (link) assertEquals("minecraft:overworld/" + AP.m_121878_(), pack.m_41783_().m_128461_("dimension") + "/" + pack.m_41783_().m_128454_("accessPoint"));
        var g = new GolemEntity(l);
        g.configuration().core = core;
        g.carried(new ItemStack(Items.f_42127_, carried));
        assertTrue(GolemApi.equip(g, pack));
        l.m_7967_(g);
        return g;
    }

    void tick(int n) { while (n-- > 0) l.m_8793_(() -> true); }

    boolean connected(GolemEntity g) { return WirelessBackpack.data(g).m_128471_("connected"); }

    /** J16: a linked gather golem inserts what it carries while in range of the access point; the flag follows range. */
    @Test void gatherGolemInsertsInRange() {
        var g = golem(GolemCoreType.GATHER, true, 20);
        tick(1);
        assertEquals(16, held.get(bar));
        assertEquals(4, g.carried().m_41613_());
        assertTrue(connected(g));
        g.m_20219_(new Vec3(40, 1, 0));
        tick(20);
        assertFalse(connected(g));
        assertEquals(4, g.carried().m_41613_());
    }

    /** A fill golem takes from the grid what its home misses. */
    @Test void fillGolemTakesWhatHomeMisses() {
        held.add(bar, 30);
        home.m_6836_(0, new ItemStack(Items.f_42127_, 4));
        var g = golem(GolemCoreType.FILL, true, 0);
        g.filters().add(new ItemStack(Items.f_42127_, 10));
        tick(1);
        assertEquals(6, g.carried().m_41613_());
        assertEquals(24, held.get(bar));
    }

    /** A liquid golem takes the one fluid its home accepts and pours it in; two accepted fluids are ambiguous. */
    @Test void liquidGolemTakesTheOneFluidAndPours() {
        Fluid x = new Fluid(), y = new Fluid();
        held.add(AEFluidKey.of(x), 2000);
        held.add(AEFluidKey.of(y), 2000);
        home.ok = x;
        var g = golem(GolemCoreType.LIQUID, true, 0);
        tick(1);
        assertSame(x, home.tank.getFluid());
        assertEquals(250, home.tank.getAmount());
        assertTrue(g.fluid().isEmpty());
        home.ok = null;
        tick(20);
        assertEquals(1750, held.get(AEFluidKey.of(x)));
        assertEquals(2000, held.get(AEFluidKey.of(y)));
    }

    /** An essentia golem fills the nearest non-void marked jar from the grid, then empties into the grid below an alembic. */
    @Test void essentiaGolemDeliversThenEmpties() {
        held.add(ign, 20);
        var g = golem(GolemCoreType.ESSENTIA, true, 0);
        var jars = new EssentiaJarBlockEntity[3];
        for (int i = 0; i < 3; i++) {
            var pos = new BlockPos(0, 0, 9 - 3 * i);
            jars[i] = Host.place(l, pos, i == 2 ? (a, b) -> new EssentiaJarBlockEntity(a, b, true) : EssentiaJarBlockEntity::new);
            g.markers().add(new GolemMarker(l.m_46472_().m_135782_(), pos, Direction.UP));
        }
        tick(20);
        assertEquals(8, jars[1].contents().total());
        assertEquals(0, jars[0].contents().total() + jars[2].contents().total());
        Host.place(l, HOME.m_6630_(1), AlembicBlockEntity::new);
        g.essentia(((EssentiaKey) ign).aspect(), 5);
        tick(1);
        assertEquals(17, held.get(ign));
        assertNull(g.essentia());
    }

    /** An ME interface on an active node serves golems as an essentia provider. */
    @Test void interfaceServesGolemEssentia() {
        held.add(ign, 20);
        var g = new GolemEntity(l);
        g.configuration().core = GolemCoreType.ESSENTIA;
        g.installGoals();
        l.m_7967_(g);
        tick(1);
        assertEquals(16, g.essentiaAmount());
        assertEquals(3, InterfaceEssentia.find(home, null).insert(g.essentia(), 3, false));
        assertEquals(7, held.get(ign));
        home.logic = new InterfaceLogic(GridHelper.createManagedNode(home, null));
        assertNull(InterfaceEssentia.find(home, null));
    }

    /** Rates grow with order upgrades and the advanced flag up to their caps; no link, no work or no access point moves nothing. */
    @Test void ratesAndRefusals() {
        assertEquals(new WirelessRates(16, 250, 8), WirelessRates.of(0, false));
        assertEquals(new WirelessRates(64, 1000, 64), WirelessRates.of(5, true));
        var a = golem(GolemCoreType.GATHER, true, 40);
        a.configuration().upgrades[4] = 1;
        var b = golem(GolemCoreType.GATHER, false, 40);
        var c = golem(GolemCoreType.GATHER, true, 40);
        c.workEnabled = false;
        tick(1);
        assertEquals(32, held.get(bar));
        assertEquals(80, b.carried().m_41613_() + c.carried().m_41613_());
        assertTrue(connected(c) && !connected(b));
        l.m_46597_(AP, Blocks.f_50016_.m_49966_());
        tick(20);
        assertFalse(connected(a));
    }

    static class Home extends BlockEntity implements Container, IFluidHandler, InterfaceLogicHost {
        ItemStack item = ItemStack.f_41583_;
        Fluid ok;
        FluidStack tank = FluidStack.EMPTY;
        InterfaceLogic logic;
        Home(BlockPos p, BlockState s) { super(null, p, s); }
        public InterfaceLogic getInterfaceLogic() { return logic; }
        public int m_6643_() { return 1; }
        public ItemStack m_8020_(int i) { return item; }
        public void m_6836_(int i, ItemStack s) { item = s; }
        public void m_6211_() {}
        public boolean m_7983_() { return false; }
        public ItemStack m_7407_(int i, int n) { return null; }
        public ItemStack m_8016_(int i) { return null; }
        public boolean m_6542_(Player p) { return true; }
        public int getTanks() { return 1; }
        public FluidStack getFluidInTank(int t) { return tank; }
        public boolean isFluidValid(int t, FluidStack s) { return ok == null || s.getFluid() == ok; }
        public int fill(FluidStack s, FluidAction a) {
            if (isFluidValid(0, s) && a == FluidAction.EXECUTE) tank = new FluidStack(s.getFluid(), tank.getAmount() + s.getAmount());
            return isFluidValid(0, s) ? s.getAmount() : 0;
        }
    }
}
