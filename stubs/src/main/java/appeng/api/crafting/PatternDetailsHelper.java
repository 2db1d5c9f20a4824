// Stand-in for AE2's PatternDetailsHelper: the registered pattern decoders (the processing-pattern one built in)
// and processing-pattern encoding (inputs and outputs kept in the pattern item's NBT).
package appeng.api.crafting;

import appeng.api.stacks.*;
import appeng.core.definitions.AEItems;
import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class PatternDetailsHelper {
    /**
     * Only the processing decoder is built in here, so a crafting pattern from
     * encodeCraftingPattern decodes to null unless another decoder is registered. AE2's built-in
     * decoder also decodes crafting patterns.
     */
    private static final List<IPatternDetailsDecoder> DECODERS = new ArrayList<>(List.of(new ProcessingDecoder()));
    private PatternDetailsHelper() {}

    public static synchronized void registerDecoder(IPatternDetailsDecoder decoder) { DECODERS.add(decoder); }
    public static List<IPatternDetailsDecoder> getDecoders() { return Collections.unmodifiableList(DECODERS); }
    public static IPatternDetails decodePattern(ItemStack stack, Level level) {
        for (var decoder : DECODERS) if (decoder.isEncodedPattern(stack)) return decoder.decodePattern(stack, level, false);
        return null;
    }

    /** A crafting pattern: the recipe id, the grid's items (count 1) and the output, in the pattern item's NBT. */
    public static ItemStack encodeCraftingPattern(net.minecraft.world.item.crafting.CraftingRecipe recipe, ItemStack[] in,
            ItemStack out, boolean allowSubstitutes, boolean allowFluidSubstitutes) {
        var stack = AEItems.CRAFTING_PATTERN.stack();
        var tag = stack.m_41784_();
        var inputs = new CompoundTag();
        for (int i = 0; i < in.length; i++) if (!in[i].m_41619_()) inputs.m_128365_(Integer.toString(i), in[i].m_41739_(new CompoundTag()));
        tag.m_128365_("in", inputs);
        tag.m_128365_("out", out.m_41739_(new CompoundTag()));
        tag.m_128359_("recipe", recipe.m_6423_().toString());
        tag.m_128379_("substitute", allowSubstitutes);
        tag.m_128379_("substituteFluids", allowFluidSubstitutes);
        return stack;
    }
    public static ItemStack encodeProcessingPattern(GenericStack[] inputs, GenericStack[] outputs) {
        if (inputs.length == 0 || outputs.length == 0 || outputs[0] == null) throw new IllegalArgumentException("A processing pattern needs inputs and a primary output");
        var stack = AEItems.PROCESSING_PATTERN.stack();
        stack.m_41784_().m_128365_("in", write(inputs));
        stack.m_41784_().m_128365_("out", write(outputs));
        return stack;
    }
    private static CompoundTag write(GenericStack[] stacks) {
        var tag = new CompoundTag();
        for (int i = 0; i < stacks.length; i++) if (stacks[i] != null) tag.m_128365_(Integer.toString(i), GenericStack.writeTag(stacks[i]));
        return tag;
    }
    private static GenericStack[] read(CompoundTag tag) {
        var stacks = new ArrayList<GenericStack>();
        for (int i = 0; tag.m_128441_(Integer.toString(i)); i++) {
            var stack = GenericStack.readTag(tag.m_128469_(Integer.toString(i)));
            if (stack == null) return null;
            stacks.add(stack);
        }
        return stacks.toArray(GenericStack[]::new);
    }

    private static final class ProcessingDecoder implements IPatternDetailsDecoder {
        @Override public boolean isEncodedPattern(ItemStack stack) {
            return stack.m_150930_(AEItems.PROCESSING_PATTERN.m_5456_()) && stack.m_41782_() && stack.m_41783_().m_128441_("in");
        }
        @Override public IPatternDetails decodePattern(AEItemKey what, Level level) { return decodePattern(what.toStack(), level, false); }
        @Override public IPatternDetails decodePattern(ItemStack stack, Level level, boolean tryRecovery) {
            if (!isEncodedPattern(stack)) return null;
            var in = read(stack.m_41783_().m_128469_("in"));
            var out = read(stack.m_41783_().m_128469_("out"));
            if (in == null || out == null || in.length == 0 || out.length == 0) return null;
            return new Processing(AEItemKey.of(stack), in, out);
        }
    }

    private record Processing(AEItemKey definition, GenericStack[] in, GenericStack[] out) implements IPatternDetails {
        @Override public AEItemKey getDefinition() { return definition; }
        @Override public GenericStack[] getOutputs() { return out.clone(); }
        @Override public IInput[] getInputs() {
            return Arrays.stream(in).map(stack -> new IInput() {
                @Override public GenericStack[] getPossibleInputs() { return new GenericStack[]{stack}; }
                @Override public long getMultiplier() { return 1; }
                @Override public boolean isValid(AEKey input, Level level) { return input.equals(stack.what()); }
                @Override public AEKey getRemainingKey(AEKey template) { return null; }
            }).toArray(IInput[]::new);
        }
        @Override public boolean equals(Object o) { return o instanceof Processing p && p.definition.equals(definition); }
        @Override public int hashCode() { return definition.hashCode(); }
    }
}
