/*
 * Drives the mod's machines through a test host level: `place` and the fixtures POS, LABEL, BENCH,
 * AER, `pattern` and `tick` come from AssemblerTest. Placing a kind puts it on a grid and, for
 * most kinds, opens its menu as the player's open menu, which the tests then click and read. Each
 * test builds its own level and player and checks slot contents, NBT round trips, new entity
 * counts, menu state numbers and grid services.
 */
package garletix.machine;

import static garletix.machine.AssemblerTest.*;
import static org.junit.jupiter.api.Assertions.*;

import appeng.blockentity.misc.CrankBlockEntity;
import garletix.*;
import garletix.crafting.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import org.junit.jupiter.api.Test;
import tc4revival.aspect.*;

class MachineTest {
    /**
     * Minimal entity block that only puts a CrankBlockEntity facing DOWN into the level. The
     * gearbox test sets it on the block above a gearbox, whose crank mask then shows the UP bit.
     */
    static class Crank extends Block implements EntityBlock {
        Crank() { super(BlockBehaviour.Properties.m_284310_()); }
        public CrankBlockEntity m_142194_(BlockPos pos, BlockState state) { return new CrankBlockEntity(pos, state, Direction.DOWN); }
    }

    /** Machines: placed on a grid, menu on use, shift-click into the grid, workstation saved and dropped (the encoder's ghost input is not). */
    @Test void machinesPlaceOpenSaveDrop() {
        // Kinds are taken in the key set's iteration order, and every per-index expectation below
        // (menu class, quick-move slot, drop count) depends on that order.
        var l = Host.level(); var p = Host.player(l); var kinds = List.copyOf(Machines.ALL.keySet());
        // Math.min sends kinds 4 and 5 to the last entry, the player's own inventory menu class.
        // For them, placing must leave the inventory menu open.
        var menus = List.of(ArcaneAssemblerMenu.class, InscriberMenu.class, WorkMenu.class, GeneratorMenu.class, p.f_36095_.getClass());
        for (int i = 0; i < 6; i++) {
            // Resetting the open menu first stops the previous kind's menu from passing the next
            // check.
            p.f_36096_ = p.f_36095_;
            var m = place(l, kinds.get(i), new BlockPos(3 * i, 0, 0), p); var tag = new CompoundTag(); var inv = m.workstation.inventory;
            assertTrue(m.grid().getActiveMachines(NetworkMachine.class).contains(m));
            assertInstanceOf(menus.get(Math.min(i, 4)), p.f_36096_);
            // Kinds 0 and 2 are filled by a quick-move click from the player's slot 0, which holds
            // two LABELs. The other kinds get LABEL written straight into workstation slot 0.
            if (i != 0 && i != 2) inv.m_6836_(0, new ItemStack(LABEL));
            else { p.m_150109_().m_6836_(0, new ItemStack(LABEL, 2)); p.f_36096_.m_150399_(i == 0 ? 13 : 35, 0, net.minecraft.world.inventory.ClickType.QUICK_MOVE, p);
                // For i = 0 the player ends with 0 and the workstation with 2, so both labels
                // moved. For i = 2 the player keeps 2 while the workstation gets 1, so one copy
                // appears without taking from the player.
                assertEquals(List.of(i, 2 - i / 2), List.of(p.m_150109_().m_8020_(0).m_41613_(), inv.m_8020_(0).m_41613_())); }
            inv.m_6836_(9, new ItemStack(BENCH));
            // The machine is written to a tag and loaded into a fresh NetworkMachine at the same
            // position and state, and the stack put at workstation index 9 must come back.
            m.m_183515_(tag); var copy = new NetworkMachine(m.m_58899_(), m.m_58900_()); copy.m_142466_(tag);
            assertEquals(BENCH, copy.workstation.inventory.m_8020_(9).m_41720_());
            int before = l.entities.size(); l.m_46597_(m.m_58899_(), Blocks.f_50016_.m_49966_());
            // Replacing the block adds one entity for kinds 1 and 2 and two for the rest, though
            // every kind had stacks at workstation indexes 0 and 9.
            assertEquals(i == 1 || i == 2 ? 1 : 2, l.entities.size() - before);
        }
    }

    /** Inscriber ghost grid, preview, states 0-4, buttons; core tooltip. */
    @Test void inscriberAndCore() {
        var l = Host.level(); var p = Host.player(l); pattern(l);
        var inv = place(l, "knowledge_inscriber", POS, p).workstation.inventory; var menu = (InscriberMenu) p.f_36096_;
        // With five LABELs carried, a PICKUP click on menu slot 5 leaves a count of only 1 in
        // workstation slot 4.
        menu.m_142503_(new ItemStack(LABEL, 5)); menu.m_150399_(5, 0, net.minecraft.world.inventory.ClickType.PICKUP, p);
        assertEquals(1, inv.m_8020_(4).m_41613_()); assertEquals(0, menu.saveState());
        // State 0 without a core becomes 1 once a knowledge core sits in slot 10. It becomes 3,
        // with a BENCH preview, after research "R" is granted and the menu refreshes, and button 0
        // then gives 4.
        var core = new ItemStack(TE.MATERIALS.get("knowledge_core").get()); inv.m_6836_(10, core); menu.m_38946_(); assertEquals(1, menu.saveState());
        tc4revival.research.KnowledgeSavedData.get(l.m_7654_()).grantResearch(p.m_20148_(), "R");
        menu.m_38946_(); assertEquals(3, menu.saveState()); assertEquals(BENCH, menu.preview().m_41720_());
        assertTrue(menu.m_6366_(p, 0)); assertEquals(4, menu.saveState());
        // The core's tooltip reports one of 21 pattern slots used, followed by the stored
        // pattern's output item key.
        var lines = new ArrayList<net.minecraft.network.chat.Component>(); core.m_41720_().m_7373_(core, l, lines, () -> false);
        assertEquals("[Patterns: 1 / 21, item.thaumcraft.arcane_workbench]", lines.toString());
        // Button 22 empties grid slot 4 and button 1 refills it with LABEL. Button 0 pressed again
        // leaves the core's pattern list empty.
        assertTrue(menu.m_6366_(p, 22) && inv.m_8020_(4).m_41619_());
        assertTrue(menu.m_6366_(p, 1) && inv.m_8020_(4).m_150930_(LABEL));
        assertTrue(menu.m_6366_(p, 0) && menu.patterns().isEmpty());
        // With 21 entries already in the core's Patterns list, button 0 is refused and the state
        // reads 2.
        var full = new ListTag(); full.addAll(Collections.nCopies(21, new ItemStack(LABEL).m_41739_(new CompoundTag())));
        core.m_41784_().m_128365_("Patterns", full); assertFalse(menu.m_6366_(p, 0)); assertEquals(2, menu.saveState());
        // Setting the channel's server player makes the sent packet act for this player. Nine
        // stacks of three BENCH reach this menu's grid, and slot 4 ends with a count of 1.
        net.minecraftforge.network.simple.SimpleChannel.serverPlayer = p;
        GhostRecipePacket.CHANNEL.sendToServer(new GhostRecipePacket(menu.f_38840_, Collections.nCopies(9, new ItemStack(BENCH, 3))));
        assertTrue(inv.m_8020_(4).m_150930_(BENCH) && inv.m_8020_(4).m_41613_() == 1);
    }

    /** Distillation encoding of slot 0's aspects; past 50 or no room refused. */
    @Test void distillationEncoder() {
        var l = Host.level(); var p = Host.player(l); var inv = place(l, "distillation_encoder", POS, p).workstation.inventory;
        // LABEL carries aer 3 and ignis 2, while BENCH carries aer 51, just over the limit.
        TCAspects.registerObject(LABEL, new AspectAmounts().add(AER, 3).add(TCAspects.get("ignis"), 2));
        TCAspects.registerObject(BENCH, new AspectAmounts().add(AER, 51));
        inv.m_6836_(0, new ItemStack(LABEL)); inv.m_6836_(11, new ItemStack(appeng.core.definitions.AEItems.BLANK_PATTERN.m_5456_(), 2));
        // Button 0 encodes onto a blank from index 11 into index 12. The decoded outputs follow
        // registration order, aer 3 then ignis 2, as essentia keys.
        assertTrue(p.f_36096_.m_6366_(p, 0));
        var out = appeng.api.crafting.PatternDetailsHelper.decodePattern(inv.m_8020_(12), l).getOutputs();
        assertEquals(List.of(garletix.essentia.EssentiaKey.of(AER), 3L, 2L), List.of(out[0].what(), out[0].amount(), out[1].amount()));
        // After the refused BENCH encode one blank is left, so only the successful encode used one
        // (2 to 1).
        inv.m_6836_(0, new ItemStack(BENCH)); assertFalse(p.f_36096_.m_6366_(p, 0)); assertEquals(1, inv.m_8020_(11).m_41613_());
        // Full BENCH stacks at indexes 12 to 17 leave no output room, so the encode is refused and
        // the blank stays.
        inv.m_6836_(0, new ItemStack(LABEL)); for (int i = 12; i < 18; i++) inv.m_6836_(i, new ItemStack(BENCH, 64));
        assertFalse(p.f_36096_.m_6366_(p, 0)); assertEquals(1, inv.m_8020_(11).m_41613_());
    }

    /** Chamber energy, gearbox cranking, vis interface part. */
    @Test void chamberGearboxesVis() {
        var l = Host.level(); var p = Host.player(l); var m = place(l, "essentia_vibration_chamber", POS, p);
        // All 10 aer offered through the chamber's top face are accepted.
        assertEquals(10, thaumcraft.api.aspects.EssentiaStorageApi.at(l, POS, Direction.UP).insert(AER, 10, false));
        tick(l, 1); var menu = (GeneratorMenu) p.f_36096_;
        // After one tick the menu shows energy 180 and essentia 9 (one of the 10 used), and the
        // grid's energy service holds 19.0.
        assertEquals(List.of(180, 9, 19.0), List.of(menu.energy(), menu.essentia(), m.grid().getEnergyService().getStoredPower()));
        // Both gearboxes are placed side by side with no player, so no menu opens.
        var a = place(l, "iron_gearbox", new BlockPos(5, 0, 0), null); var b = place(l, "thaumium_gearbox", new BlockPos(6, 0, 0), null);
        var up = new BlockPos(5, 1, 0); l.m_46597_(up, new Crank().m_49966_()); assertTrue(((CrankBlockEntity) l.m_7702_(up)).power());
        // The crank sits above a only, yet b, a's neighbour, gets the same clientCrankUntil of 21.
        // a's mask holds just the UP bit, 1 << 1 = 2.
        assertEquals(List.of(21L, 21L, 1 << Direction.UP.ordinal()), List.of(a.clientCrankUntil, b.clientCrankUntil, a.clientCrankMask(l)));
        // The part sits on a cable bus one block above POS. After the relay at POS gets 10 aer,
        // taking 4 returns all 4, and VisSupply maps the part's id on the chamber's grid back to
        // this part.
        VisInterfacePart part = Host.part("vis_interface"); var cable = new appeng.blockentity.networking.CableBusBlockEntity(POS.m_121945_(Direction.UP), null);
        cable.m_142339_(l); cable.addPart(Direction.UP, part);
        thaumcraft.api.visnet.VisNetHandler.relay(l, POS).add(AER, 10); assertEquals(4, part.takeVis(AER, 4));
        assertSame(part, VisSupply.find(m.grid(), part.visId(), m));
    }
}
