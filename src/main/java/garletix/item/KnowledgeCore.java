/*
 * Stores up to LIMIT arcane crafting patterns as saved item stacks in a "Patterns" tag list on a
 * single-stack item, and reads them back in several forms. patterns() is the one reader of that
 * list; decoded(), research() and the tooltip all go through it, so its skipping and capping rules
 * apply everywhere. toggle() edits a copy of that list, writes the whole list back and then drops
 * the stored "research" key.
 */
package garletix.item;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import garletix.crafting.ArcanePattern;

import thaumcraft.api.wands.AutomationCore;

public final class KnowledgeCore extends Item {
    /**
     * Cap on stored patterns: patterns() stops collecting at this count and toggle() refuses to
     * add once the core holds this many.
     */
    public static final int LIMIT = 21;

    public KnowledgeCore() {
        super(new Properties().m_41487_(1));
    }

    public static List<ItemStack> patterns(ItemStack core) {
        // A foreign item or an untagged core yields an empty immutable list rather than null.
        if (!(core.m_41720_() instanceof KnowledgeCore) || !core.m_41782_()) return List.of();
        var result = new ArrayList<ItemStack>();
        // 10 is the compound tag type id
        for (var value : core.m_41783_().m_128437_("Patterns", 10)) {
            var pattern = ItemStack.m_41712_((CompoundTag)value);
            // Entries that load as empty stacks are skipped and do not count toward LIMIT; once 21
            // non-empty entries are collected, later ones are ignored.
            if (!pattern.m_41619_() && result.size() < LIMIT) result.add(pattern);
        }
        return List.copyOf(result);
    }

    /**
     * Patterns that decode to null or to anything other than an ArcanePattern are dropped, so this
     * list can be shorter than patterns().
     */
    public static List<ArcanePattern> decoded(ItemStack core, Level level) {
        return patterns(core).stream()
            .map(pattern -> new ArcanePattern.Decoder().decodePattern(pattern, level, false))
            .filter(ArcanePattern.class::isInstance)
            .map(ArcanePattern.class::cast)
            .toList();
    }

    /**
     * Any knowledge core is accepted whatever it holds, while an AutomationCore is accepted only
     * when owner(stack) is non-null.
     */
    public static boolean acceptsCore(ItemStack stack) {
        return stack.m_41720_() instanceof KnowledgeCore
            || stack.m_41720_() instanceof AutomationCore core && core.owner(stack) != null;
    }

    /**
     * Each pattern counts only if its stored "recipe" id (empty when the pattern is untagged)
     * resolves to a recipe that matches the pattern's grid. Keys go into a fresh set per pattern
     * and join the result only when unlocked() returns true, so keys gathered during a failed
     * check are thrown away.
     */
    public static Set<String> research(ItemStack core, Level level) {
        var result = new HashSet<String>();
        for (var pattern : patterns(core)) {
            var recipe = ArcanePattern.recipe(level, pattern.m_41782_() ? pattern.m_41783_().m_128461_("recipe") : "");
            var grid = ArcanePattern.readGrid(pattern);
            if (recipe == null || !recipe.matches(grid, level)) continue;
            var keys = new HashSet<String>();
            if (recipe.unlocked(grid, key -> {
                keys.add(key);
                return true;
            })) result.addAll(keys);
        }
        return result;
    }

    public static boolean toggle(ItemStack core, ItemStack pattern, Level level) {
        if (!(core.m_41720_() instanceof KnowledgeCore)) return false;
        var wanted = new ArcanePattern.Decoder().decodePattern(pattern, level, false);
        if (wanted == null) return false;
        var patterns = new ArrayList<ItemStack>(patterns(core));
        // Stored patterns match by the item of their first output, so toggling removes every
        // stored pattern with the same output even if its grid differs; stored entries that fail
        // to decode are kept.
        var removed = patterns.removeIf(old -> {
            var decoded = new ArcanePattern.Decoder().decodePattern(old, level, false);
            return decoded != null && decoded.getOutputs()[0].what().equals(wanted.getOutputs()[0].what());
        });
        if (!removed) {
            // When nothing was removed and the core already holds 21 patterns, it returns false
            // and leaves the core unchanged.
            if (patterns.size() >= LIMIT) return false;
            patterns.add(pattern.m_255036_(1));
        }
        // The list is rebuilt from the filtered copy and replaces the old tag, so empty entries
        // and entries past LIMIT that patterns() skipped are gone after any successful toggle.
        var tag = new ListTag();
        for (var stored : patterns) tag.add(stored.m_41739_(new CompoundTag()));
        core.m_41784_().m_128365_("Patterns", tag);
        core.m_41749_("research");
        return true;
    }

    /**
     * Shows a count line such as 3 of 21, then one line per decodable pattern naming its first
     * output; with no level only the count is shown, since decoding needs a level.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines,
        TooltipFlag flags) {
        lines.add(Component.m_237110_("gui.thaumicenergistics.pattern_count",
            patterns(stack).size(), LIMIT));
        if (level == null) return;
        for (var pattern : decoded(stack, level)) lines.add(pattern.getOutputs()[0].what().getDisplayName());
    }
}
