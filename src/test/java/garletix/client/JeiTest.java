package garletix.client;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.integrations.jei.*;
import appeng.api.stacks.*;
import appeng.menu.me.items.PatternEncodingTermMenu;
import garletix.*;
import garletix.crafting.*;
import garletix.essentia.EssentiaKey;
import garletix.machine.Machines;
import java.util.*;
import mezz.jei.api.gui.ingredient.*;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.Test;
import tc4revival.compat.jei.ThaumcraftJei;
import tc4revival.compat.jei.ThaumcraftJei.AspectValue;
import tc4revival.research.BrowserRecipe;

class JeiTest {
    /** J18: the transfer handlers send ghost grids to the pattern terminal and inscriber, and arcane recipes into the Arcane Terminal. */
    @Test
    void transfersReachTheOpenMenus() {
        var level = Host.level();
        var player = Host.player(level);
        SimpleChannel.serverPlayer = player;
        Minecraft.m_91087_().f_91074_ = null;
        var jei = new IRecipeTransferRegistration.Recorder();
        new AspectJeiPlugin().registerRecipeTransferHandlers(jei);
        var type = ThaumcraftJei.TYPES.get("arcane");
        var gear = PatternTest.GEAR;
        var inputs = new ArrayList<List<ItemStack>>(Collections.nCopies(9, List.of()));
        inputs.set(0, List.of(new ItemStack(gear, 5)));
        var recipe = new BrowserRecipe(inputs);
        PatternTest.part(level, BlockPos.f_121853_, new appeng.parts.encoding.PatternEncodingTerminalPart(null)).onPartActivate(player, InteractionHand.MAIN_HAND, null);
        assertNull(jei.transfer(player.f_36096_, type, recipe, null, player, false, true));
        var menu = (PatternEncodingTermMenu) player.f_36096_;
        assertTrue(((ArcaneEncodingMenu) menu).teIsArcane());
        assertEquals(1, menu.getCraftingMatrix().getStackInSlot(0).m_41613_());
        var pos = new BlockPos(9, 0, 0);
        var state = Machines.ALL.get("knowledge_inscriber").get().m_49966_();
        level.m_46597_(pos, state);
        state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, null);
        jei.transfer(player.f_36096_, type, recipe, null, player, false, true);
        assertEquals(gear, player.f_36096_.m_38853_(1).m_7993_().m_41720_());
        var terminal = PatternTest.part(level, new BlockPos(0, 5, 0), new ArcaneTerminalPart(null));
        terminal.onPartActivate(player, InteractionHand.MAIN_HAND, null);
        player.m_150109_().m_36054_(new ItemStack(gear, 3));
        IRecipeSlotsView view = () -> Collections.<IRecipeSlotView>nCopies(9, (g, c) -> {});
        assertNull(jei.transfer(player.f_36096_, type, recipe, view, player, false, true));
        assertEquals(gear, terminal.workstation().inventory.m_8020_(0).m_41720_());
        assertEquals(2, player.m_150109_().m_8020_(0).m_41613_());
    }

    /** The aspect converter turns aspect values into essentia stacks and back, the amount clamped to 1..Integer.MAX_VALUE. */
    @Test
    @SuppressWarnings("unchecked")
    void aspectConverterClampsAmounts() {
        Host.boot();
        new AspectJeiPlugin().registerIngredients(null);
        var converter = (IngredientConverter<AspectValue>) IngredientConverters.getConverters().stream().filter(c -> c.getIngredientType() == ThaumcraftJei.ASPECTS).findFirst().get();
        var ignis = EssentiaKey.parse("ignis");
        assertEquals(new GenericStack(ignis, 5), converter.getStackFromIngredient(new AspectValue("ignis", 5)));
        assertNull(converter.getStackFromIngredient(new AspectValue("nothing", 5)));
        assertEquals(new AspectValue("ignis", 1), converter.getIngredientFromStack(new GenericStack(ignis, 0)));
        assertEquals(Integer.MAX_VALUE, converter.getIngredientFromStack(new GenericStack(ignis, 3_000_000_000L)).amount());
        assertNull(converter.getIngredientFromStack(new GenericStack(AEItemKey.of(new ItemStack(Items.f_42127_)), 1)));
    }
}
