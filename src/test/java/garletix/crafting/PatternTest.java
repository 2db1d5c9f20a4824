package garletix.crafting;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.stacks.*;
import appeng.blockentity.networking.CableBusBlockEntity;
import appeng.client.gui.me.items.PatternEncodingTermScreen;
import appeng.client.gui.style.StyleManager;
import appeng.core.definitions.AEItems;
import appeng.menu.me.items.PatternEncodingTermMenu;
import appeng.parts.AEBasePart;
import appeng.parts.encoding.*;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import garletix.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import org.junit.jupiter.api.Test;
import tc4revival.content.ArcaneRecipe;

public class PatternTest {
    public static final Item GEAR = item("iron_gear"), CORE = item("diffusion_core"), CASING = item("storage_casing"),
            FLASK = Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("test", "flask"), new Item(new Item.Properties()) {
                public ItemStack getCraftingRemainingItem(ItemStack stack) { return new ItemStack(CASING); }
            });
    static final ArcaneRecipe EMPTY = recipe("empty", "ingredients:[],result:{item:'ae2:blank_pattern'}"), FLASKED = recipe("flasked",
            "pattern:['GF'],key:{G:[{item:'$iron_gear'},{item:'$diffusion_core'}],F:[{item:'test:flask'},{item:'$storage_casing'},{item:'ae2:wrapped_generic_stack'}]},result:{item:'$coalescence_core',count:2}");

    static Item item(String id) {
        Host.boot();
        return TE.MATERIALS.get(id).get();
    }

    static ArcaneRecipe recipe(String id, String json) {
        return new ArcaneRecipe(new ResourceLocation("test", id), JsonParser.parseString("{" + json.replace("$", "thaumicenergistics:") + "}").getAsJsonObject());
    }

    static class Cable extends Block implements EntityBlock {
        Cable() { super(BlockBehaviour.Properties.m_284310_()); }
        public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new CableBusBlockEntity(pos, state); }
    }

    public static <P extends AEBasePart> P part(Level level, BlockPos pos, P part) {
        level.m_46597_(pos, new Cable().m_49966_());
        ((CableBusBlockEntity) level.m_7702_(pos)).addPart(Direction.UP, part);
        return part;
    }

    static Level level() {
        var level = Host.level();
        level.m_7465_().m_44024_(List.of(EMPTY, FLASKED));
        return level;
    }

    static ItemStack encode(Level level, Item... items) {
        var grid = new CraftGrid();
        for (int i = 0; i < items.length; i++) grid.m_6836_(i, new ItemStack(items[i]));
        return ArcanePattern.encode(grid, FLASKED, level);
    }

    static KeyCounter[] supplied(long amount, Item... items) {
        return Arrays.stream(items).map(item -> { var c = new KeyCounter(); c.add(AEItemKey.of(new ItemStack(item)), amount); return c; }).toArray(KeyCounter[]::new);
    }

    static List<Item> items(GenericStack[] stacks) {
        return Arrays.stream(stacks).map(s -> ((AEItemKey) s.what()).toStack().m_41720_()).toList();
    }

    /** J8: the screen's arcane tab switches the terminal to arcane mode, which previews and encodes arcane patterns until left. */
    @Test
    void arcaneTabEncodesPatterns() {
        var level = level();
        var player = Host.player(level);
        var client = new Player(new Level(true, level.m_46472_(), level.m_7465_()), BlockPos.f_121853_, 0, new GameProfile(UUID.randomUUID(), "c")) {};
        var mc = Minecraft.m_91087_();
        mc.f_91074_ = client;
        part(client.m_9236_(), BlockPos.f_121853_, new PatternEncodingTerminalPart(null));
        var part = part(level, BlockPos.f_121853_, new PatternEncodingTerminalPart(null));
        var logic = part.getLogic();
        logic.getBlankPatternInv().setItemDirect(0, new ItemStack(AEItems.BLANK_PATTERN, 9));
        part.onPartActivate(player, null, null);
        var server = (PatternEncodingTermMenu) player.f_36096_;
        var menu = (PatternEncodingTermMenu) client.f_36096_;
        mc.m_91152_(new PatternEncodingTermScreen<>(menu, client.m_150109_(), Component.m_237119_(), StyleManager.loadStyleDoc("/screens/terminals/pattern_encoding_terminal.json")));
        var tab = mc.f_91080_.m_6702_().get(mc.f_91080_.m_6702_().size() - 1);
        assertTrue(mc.mousePressed(tab.m_252754_() + 1, tab.m_252907_() + 1, 0));
        assertTrue(((ArcaneEncodingMenu) server).teIsArcane() && ((ArcaneEncodingMenu) menu).teIsArcane());
        var tag = new CompoundTag();
        logic.writeToNBT(tag);
        var loaded = new PatternEncodingLogic(null);
        loaded.readFromNBT(tag);
        assertTrue(((ArcaneEncodingLogic) loaded).teArcaneMode());
        var grid = logic.getCraftingInventory();
        grid.setItemDirect(0, new ItemStack(GEAR, 64));
        grid.setItemDirect(1, new ItemStack(FLASK));
        assertEquals(2, server.getAndUpdateOutput().m_41613_());
        menu.encode();
        var pattern = logic.getEncodedPatternInv().getStackInSlot(0);
        assertEquals("test:flasked", pattern.m_41783_().m_128461_("recipe"));
        assertEquals(1, ArcanePattern.readGrid(pattern).m_8020_(0).m_41613_());
        assertEquals(8, logic.getBlankPatternInv().getStackInSlot(0).m_41613_());
        logic.getEncodedPatternInv().setItemDirect(0, ItemStack.f_41583_);
        grid.setItemDirect(1, GenericStack.wrapInItemStack(new GenericStack(AEItemKey.of(new ItemStack(CASING)), 1)));
        menu.encode();
        grid.setItemDirect(0, ItemStack.f_41583_);
        grid.setItemDirect(1, ItemStack.f_41583_);
        menu.encode();
        menu.setMode(EncodingMode.CRAFTING);
        grid.setItemDirect(0, new ItemStack(GEAR));
        grid.setItemDirect(1, new ItemStack(FLASK));
        menu.encode();
        assertFalse(((ArcaneEncodingLogic) logic).teArcaneMode());
        assertTrue(logic.getEncodedPatternInv().getStackInSlot(0).m_41619_());
    }

    /** J9: the registered decoder lists each slot's substitutes that keep result and remainders; outputs are the result, then remainders. */
    @Test
    void decoderListsSubstitutesAndRemainders() {
        var level = level();
        var pattern = (ArcanePattern) PatternDetailsHelper.decodePattern(encode(level, GEAR, FLASK), level);
        assertEquals(List.of(GEAR, CORE), items(pattern.getInputs()[0].getPossibleInputs()));
        assertEquals(List.of(FLASK), items(pattern.getInputs()[1].getPossibleInputs()));
        assertEquals(List.of(item("coalescence_core"), CASING), items(pattern.getOutputs()));
        assertEquals(2, pattern.getOutputs()[0].amount());
    }

    /** suppliedGrid takes one valid item per filled slot; failed decodes stay cached per recipe manager. */
    @Test
    void suppliedGridAndFailedDecodes() {
        var level = Host.level();
        var stack = encode(level, GEAR, FLASK);
        assertNull(PatternDetailsHelper.decodePattern(stack, level));
        level.m_7465_().m_44024_(List.of(FLASKED));
        assertNull(PatternDetailsHelper.decodePattern(stack, level));
        assertNull(PatternDetailsHelper.decodePattern(encode(level, GEAR, GEAR), level));
        level = level();
        var pattern = (ArcanePattern) PatternDetailsHelper.decodePattern(stack, level);
        assertSame(pattern, PatternDetailsHelper.decodePattern(stack, level));
        assertEquals(CORE, pattern.suppliedGrid(supplied(1, CORE, FLASK), level).m_8020_(0).m_41720_());
        assertNull(pattern.suppliedGrid(supplied(1, CORE, CASING), level));
        assertNull(pattern.suppliedGrid(supplied(2, CORE, FLASK), level));
        assertNull(pattern.suppliedGrid(supplied(1, CORE), level));
    }
}
