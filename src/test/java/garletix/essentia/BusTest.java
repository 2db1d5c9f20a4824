/*
 * Checks the AE import, export and external-storage strategies registered for the essentia key
 * type against jar and reservoir block entities, plus the escrow ledger for refused essentia. bus
 * wraps the block at a position as MEStorage, and ctx mounts a given storage on a freshly powered
 * grid. Each test wires an importer or exporter at J to a storage bus at R through such a context,
 * then reads the amounts in the jar and the reservoir.
 */
package garletix.essentia;

import static appeng.api.config.Actionable.*;
import static net.minecraft.core.Direction.UP;
import static org.junit.jupiter.api.Assertions.*;

import appeng.api.behaviors.*;
import appeng.api.networking.*;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.storage.*;
import appeng.util.prioritylist.IPartitionList;
import garletix.Host;
import garletix.machine.Machines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;
import tc4revival.content.*;
import thaumcraft.api.aspects.EssentiaStorageApi;

class BusTest {
    /**
     * J is the jar position at the origin. R is the reservoir position, five blocks along x.
     */
    static final BlockPos J = BlockPos.f_121853_, R = new BlockPos(5, 0, 0);
    static final Aspect AER = TCAspects.get("aer"), ORDO = TCAspects.get("ordo");
    static final EssentiaKey A = EssentiaKey.of(AER);
    static final EssentiaKeyType T = EssentiaKeyType.INSTANCE;

    static MEStorage bus(ServerLevel l, BlockPos p) {
        // Takes the external-storage factory for the essentia key type and wraps the block at p,
        // seen from the UP side. The wrapper's change callback does nothing.
        return ExternalStorageStrategy.FACTORIES.get(T).create(l, p, UP).createWrapper(false, () -> {});
    }

    /**
     * y selects both the node's owner object and its position, so several contexts can exist in
     * one level. ops caps how much one transfer moves, and filter limits the keys, with null
     * meaning no limit.
     */
    static StackTransferContext ctx(ServerLevel l, int y, MEStorage store, long ops, IPartitionList filter) {
        var n = GridHelper.createManagedNode(y, null).addService(IStorageProvider.class, m -> m.mount(store));
        n.create(l, new BlockPos(0, y, 0));
        var g = n.getGrid();
        g.getEnergyService().injectPower(1e3, MODULATE);
        return new StackTransferContext(g.getStorageService(), g.getEnergyService(), IActionSource.empty(), ops, filter, false, null);
    }

    static StackImportStrategy importer(ServerLevel l) { return StackImportStrategy.FACTORIES.get(T).create(l, J, UP); }

    /** Import/export buses on a jar (placed or replaced after the bus), a storage bus on a reservoir as grid storage; machines read empty. */
    @Test
    void importAndExport() {
        var l = Host.level();
        // This importer is created before the jar exists. Its transfer further down shows that a
        // block placed later is still found.
        var early = importer(l);
        var jar = Host.place(l, J, EssentiaJarBlockEntity::new);
        var res = Host.place(l, R, EssentiaReservoirBlockEntity::new);
        jar.addEssentia(AER, 30);
        // The filter allows only ordo and the jar holds only aer, so nothing moves and transfer
        // returns false.
        assertFalse(importer(l).transfer(ctx(l, 10, bus(l, R), 16, EssentiaKey.of(ORDO)::equals)));
        // With 16 operations, 16 aer moves: the jar drops from 30 to 14 and the reservoir rises to
        // 16.
        assertTrue(early.transfer(ctx(l, 20, bus(l, R), 16, A::equals)));
        assertEquals(14, jar.contents().amount(AER));
        assertEquals(16, res.contents().amount(AER));
        res.addEssentia(AER, 84);
        var out = StackExportStrategy.FACTORIES.get(T).create(l, J, UP);
        var c = ctx(l, 30, bus(l, R), 100, null);
        // Through the storage bus, the grid's cached inventory sees the reservoir's 16 + 84 = 100
        // aer.
        assertEquals(100, c.getInternalStorage().getCachedInventory().get(A));
        // Of the 100 requested, only 50 arrive, which takes the jar from 14 to 64 and the
        // reservoir from 100 to 50.
        assertEquals(50, out.transfer(c, A, 100));
        assertEquals(64, jar.contents().amount(AER));
        assertEquals(50, res.contents().amount(AER));
        // An empty jar replaces the one at J. The existing exporter fills the new jar, so it does
        // not hold on to the old block entity.
        var replaced = Host.place(l, J, EssentiaJarBlockEntity::new);
        assertEquals(10, out.transfer(c, A, 10));
        assertEquals(10, replaced.contents().amount(AER));
        // Essentia storage at the assembler's position comes back as the empty storage, while the
        // vibration chamber's does not.
        l.m_46597_(J, Machines.ALL.get("arcane_assembler").get().m_49966_());
        l.m_46597_(R, Machines.ALL.get("essentia_vibration_chamber").get().m_49966_());
        assertSame(EssentiaStorageApi.empty(), EssentiaStorageApi.at(l, J, UP));
        assertNotSame(EssentiaStorageApi.empty(), EssentiaStorageApi.at(l, R, UP));
    }

    /** Refused essentia goes back; the escrow ledger survives save and load and is delivered first. */
    @Test
    void escrowAndRefusals() {
        var l = Host.level();
        var jar = Host.place(l, J, EssentiaJarBlockEntity::new);
        jar.addEssentia(AER, 30);
        // This storage reports a full insert when simulating but inserts nothing for real. The
        // transfer still returns true, but the jar keeps all 30, so refused essentia goes back.
        assertTrue(importer(l).transfer(ctx(l, 10, new MEStorage() {
            public long insert(AEKey w, long a, appeng.api.config.Actionable m, IActionSource s) { return m == SIMULATE ? a : 0; }
            public Component getDescription() { return null; }
        }, 16, null)));
        assertEquals(30, jar.contents().amount(AER));
        // Five ordo are retained in the escrow ledger for the bus at J facing UP. The ledger is
        // then flagged, the level's saved data is written, and the files are copied into a new
        // level so it can read them back.
        BusEscrow.get(l).at(J, UP, false).retain("ordo", 5);
        BusEscrow.get(l).m_77762_();
        l.m_8895_().m_78151_();
        var l2 = Host.level();
        l2.m_8895_().files.putAll(l.m_8895_().files);
        Host.place(l2, J, EssentiaJarBlockEntity::new).addEssentia(AER, 30);
        var res = Host.place(l2, R, EssentiaReservoirBlockEntity::new);
        // The budget of 5 operations goes entirely to the 5 escrowed ordo, which are delivered
        // first, so none of the jar's aer moves.
        assertTrue(importer(l2).transfer(ctx(l2, 20, bus(l2, R), 5, null)));
        assertEquals(5, res.contents().amount(ORDO));
        assertEquals(0, res.contents().amount(AER));
    }
}
