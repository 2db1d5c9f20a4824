/*
 * Adds an arcane mode to the pattern encoding terminal menu. The mode flag lives in the encoding
 * logic on the server, is copied into a GUI-synced field before each broadcast, and client toggles
 * are forwarded as a client action. While the flag is set, pattern encoding and the output preview
 * both search arcane recipes over the 3x3 crafting matrix. The preview caches a snapshot of the
 * matrix and recipe manager to skip the search when nothing changed.
 */
package garletix.mixin;

import appeng.api.inventories.InternalInventory;
import appeng.api.stacks.GenericStack;
import appeng.menu.AEBaseMenu;
import appeng.menu.guisync.GuiSync;
import appeng.menu.me.items.PatternEncodingTermMenu;
import appeng.menu.slot.PatternTermSlot;
import appeng.parts.encoding.EncodingMode;
import appeng.parts.encoding.PatternEncodingLogic;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tc4revival.content.TCArcane;

import garletix.crafting.ArcaneEncodingLogic;
import garletix.crafting.ArcaneEncodingMenu;
import garletix.crafting.ArcanePattern;
import garletix.crafting.CraftGrid;

@Mixin(value = PatternEncodingTermMenu.class, remap = false)
public abstract class PatternTerminalMixin extends AEBaseMenu implements ArcaneEncodingMenu {
    @Shadow
    @Final
    private PatternEncodingLogic encodingLogic;

    @Shadow
    @Final
    private PatternTermSlot craftOutputSlot;

    /**
     * Synced from server to client under sync id 86; on the server it is overwritten from the
     * encoding logic before every broadcast.
     */
    @GuiSync(86)
    public boolean teArcane;

    /**
     * Copies of the nine matrix slots seen by the last preview computation; null until the first
     * arcane preview.
     */
    @Unique
    private ItemStack[] tePreviewMatrix;

    /**
     * Recipe manager used for the cached preview; a different instance, compared by reference,
     * forces a recompute.
     */
    @Unique
    private Object tePreviewRecipeManager;

    protected PatternTerminalMixin(MenuType<?> type, int id, Inventory inv, Object host) {
        super(type, id, inv, host);
    }

    @Inject(
        method = "<init>(Lnet/minecraft/world/inventory/MenuType;ILnet/minecraft/world/entity/player/Inventory;Lappeng/helpers/IPatternTerminalMenuHost;Z)V",
        at = @At("RETURN")
    )
    private void teInit(CallbackInfo ci) {
        // The action routes client calls of teSetArcane to the server-side instance. The initial
        // flag comes from the encoding logic, so a reopened menu shows the stored mode.
        registerClientAction("te_arcane_mode", Boolean.class, this::teSetArcane);
        teArcane = ((ArcaneEncodingLogic) encodingLogic).teArcaneMode();
    }

    @Override
    public boolean teIsArcane() {
        return teArcane;
    }

    @Override
    public void teSetArcane(boolean arcane) {
        // The client forwards the change and also applies it locally, so its screen updates before
        // the server's sync arrives.
        if (isClientSide()) {
            sendClientAction("te_arcane_mode", arcane);
        }
        teArcane = arcane;
        // Arcane recipes use the crafting grid, so turning arcane on forces crafting mode in both
        // the logic and the menu field. Turning it off leaves the mode unchanged.
        if (arcane) {
            encodingLogic.setMode(EncodingMode.CRAFTING);
            ((PatternEncodingTermMenu) (Object) this).mode = EncodingMode.CRAFTING;
        }
        ((ArcaneEncodingLogic) encodingLogic).teArcaneMode(arcane);
        // Calling the broadcast runs teSync first, which re-reads the flag from the logic and
        // pushes it to the client at once.
        if (isServerSide()) {
            m_38946_();
        }
    }

    @Inject(method = "setMode", at = @At("HEAD"))
    private void teNormalMode(EncodingMode mode, CallbackInfo ci) {
        // Picking any mode on the client leaves arcane mode. Only the client does this, because
        // teSetArcane forwards to the server itself. No loop arises, since teSetArcane changes the
        // logic's mode and not the menu's setMode.
        if (isClientSide() && teArcane) {
            teSetArcane(false);
        }
    }

    @Inject(method = {"broadcastChanges", "m_38946_"}, at = @At("HEAD"))
    private void teSync(CallbackInfo ci) {
        // The encoding logic is the source of truth; copying it here makes GuiSync send its
        // current value.
        if (isServerSide()) {
            teArcane = ((ArcaneEncodingLogic) encodingLogic).teArcaneMode();
        }
    }

    /**
     * Result of the last arcane preview; empty when the grid is empty, invalid or matches nothing.
     */
    @Unique
    private ItemStack tePreviewOutput = ItemStack.f_41583_;

    /**
     * Returns null if any slot wraps a generic stack, if all nine slots are empty, or if no arcane
     * recipe matches. Otherwise the first matching recipe is encoded together with the grid.
     */
    @Unique
    private ItemStack teEncode() {
        InternalInventory inv = ((PatternEncodingTermMenu) (Object) this).getCraftingMatrix();
        var grid = new CraftGrid();
        boolean any = false;
        for (int index = 0; index < 9; index++) {
            var stack = inv.getStackInSlot(index);
            if (GenericStack.unwrapItemStack(stack) != null) return null;
            any |= !stack.m_41619_();
            // Filled slots get 1 and empty ones 0 as the argument, so stack sizes play no part in
            // matching.
            grid.m_6836_(index, stack.m_255036_(stack.m_41619_() ? 0 : 1));
        }
        if (!any) return null;
        var level = getPlayer().m_9236_();
        for (var recipe : level.m_7465_()
                .m_44013_(TCArcane.RECIPE_TYPE.get())) {
            if (recipe.matches(grid, level)) {
                return ArcanePattern.encode(grid, recipe, level);
            }
        }
        return null;
    }

    @Inject(method = "encodePattern", at = @At("HEAD"), cancellable = true)
    private void teEncodePattern(CallbackInfoReturnable<ItemStack> cir) {
        // In arcane mode this result, null included, replaces the original encoding entirely.
        if (teArcane) cir.setReturnValue(teEncode());
    }

    @Inject(method = "getAndUpdateOutput", at = @At("HEAD"), cancellable = true)
    private void tePreview(CallbackInfoReturnable<ItemStack> cir) {
        // Outside arcane mode the original preview runs unchanged.
        if (!teArcane) return;
        InternalInventory inv = ((PatternEncodingTermMenu) (Object) this).getCraftingMatrix();
        var level = getPlayer().m_9236_();
        boolean same = tePreviewMatrix != null
                && tePreviewRecipeManager == level.m_7465_();
        // All nine slots must equal the snapshot; the loop stops at the first mismatch.
        for (int index = 0; same && index < 9; index++) {
            same = ItemStack.m_41728_(
                    tePreviewMatrix[index], inv.getStackInSlot(index)
            );
        }
        if (!same) {
            if (tePreviewMatrix == null) tePreviewMatrix = new ItemStack[9];
            var grid = new CraftGrid();
            boolean invalid = false;
            boolean any = false;
            for (int index = 0; index < 9; index++) {
                var stack = inv.getStackInSlot(index);
                tePreviewMatrix[index] = stack.m_41777_();
                // Unlike teEncode this does not return early, because the snapshot must be
                // refreshed for all nine slots before the cache can be trusted.
                invalid |= GenericStack.unwrapItemStack(stack) != null;
                any |= !stack.m_41619_();
                grid.m_6836_(index, stack.m_255036_(stack.m_41619_() ? 0 : 1));
            }
            tePreviewRecipeManager = level.m_7465_();
            // Reset first so that an invalid, empty or unmatched grid previews as empty.
            tePreviewOutput = ItemStack.f_41583_;
            if (!invalid && any) {
                for (var recipe : level.m_7465_()
                        .m_44013_(TCArcane.RECIPE_TYPE.get())) {
                    if (recipe.matches(grid, level)) {
                        tePreviewOutput = recipe.assemble(
                                grid, level.m_9598_()
                        );
                        break;
                    }
                }
            }
        }
        // A fresh copy goes to both the slot and the caller, so neither can modify the cached
        // preview.
        var result = tePreviewOutput.m_41777_();
        craftOutputSlot.setDisplayedCraftingOutput(result);
        cir.setReturnValue(result);
    }
}
