/*
 * Builds the Knowledge Inscriber screen: a grid of stored-pattern buttons, a save or remove button
 * and a clear button, each passing a numbered id with the menu's id through press. The buttons are
 * rebuilt whenever m_7856_ runs. On each m_88315_ they are shown or enabled from the menu's synced
 * pattern list and save state, and a label for that state is drawn under the grid.
 */
package garletix.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import garletix.crafting.InscriberMenu;
import garletix.item.KnowledgeCore;

/** Knowledge Inscriber screen: buttons 1-21 load a stored pattern, 0 saves or removes, 22 clears. */
public final class InscriberScreen extends AbstractContainerScreen<InscriberMenu> {
    /**
     * Label keys indexed by saveState(); out-of-range values are clamped to 0-4 before the lookup.
     */
    private static final String[] STATES = {"no_core", "no_recipe", "core_full", "can_save", "stored"};
    private final List<Button> patterns = new ArrayList<>();
    private Button save;

    public InscriberScreen(InscriberMenu menu, Inventory player, Component title) {
        super(menu, player, title);
        f_97726_ = 210;
        f_97727_ = 244;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Clearing first keeps exactly one button per pattern index when this runs again.
        patterns.clear();
        // Stored patterns, 7 by 3 above the ghost grid.
        for (int i = 0; i < KnowledgeCore.LIMIT; i++) {
            // Copy of i for the lambdas; button i sends id i + 1. Its position comes from i: i = 9
            // gives column 9 % 7 = 2 and row 9 / 7 = 1, so it sits at offset 44, 36.
            int index = i;
            patterns.add(m_142416_(new Button(f_97735_ + 8 + i % 7 * 18, f_97736_ + 18 + i / 7 * 18, 18, 18,
                    Component.m_237119_(), b -> press(index + 1), s -> s.get()) {
                @Override
                protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
                    // Draws the stored entry at this index, inset one pixel. m_88315_ sets
                    // f_93624_ to false on buttons at or past the list's size.
                    g.m_280480_(f_97732_.patterns().get(index), m_252754_() + 1, m_252907_() + 1);
                }
            }));
        }
        save = m_142416_(new Button(f_97735_ + 138, f_97736_ + 108, 44, 16, Component.m_237119_(), b -> press(0), s -> s.get()) {
            @Override
            public Component m_6035_() {
                // State 4 is "stored" in STATES; there the same id 0 removes the pattern instead
                // of saving it.
                return Component.m_237115_(f_97732_.saveState() == 4 ? "gui.thaumicenergistics.inscriber.remove" : "gui.thaumicenergistics.inscriber.save");
            }
        });
        // Id 22 is outside the pattern ids 1-21 and the save id 0, so the three kinds of button
        // never collide.
        m_142416_(new Button(f_97735_ + 82, f_97736_ + 90, 10, 10, Component.m_237113_("x"), b -> press(22), s -> s.get()) {});
    }

    private void press(int id) {
        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Runs every frame, so the buttons follow the synced list and save state without being
        // rebuilt.
        for (int i = 0; i < patterns.size(); i++) patterns.get(i).f_93624_ = i < f_97732_.patterns().size();
        // True only for states 3 and 4 (can_save and stored).
        save.f_93623_ = f_97732_.saveState() >= 3;
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        WorkScreen.panel(g, f_97735_, f_97736_, f_97726_, f_97727_, f_97732_);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int mouseX, int mouseY) {
        super.m_280003_(g, mouseX, mouseY);
        // Clamped so that any synced value still picks a label: -1 gives no_core and 7 gives
        // stored.
        var state = Component.m_237115_("gui.thaumicenergistics.inscriber." + STATES[Math.max(0, Math.min(4, f_97732_.saveState()))]);
        g.m_280056_(f_96547_, state.getString(), 98, 132, 0x404040, false);
    }
}
