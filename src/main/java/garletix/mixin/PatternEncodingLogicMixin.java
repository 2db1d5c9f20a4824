/*
 * Adds a persistent arcane-mode flag to AE2's pattern-encoding logic through the
 * ArcaneEncodingLogic interface. Setting the flag triggers the shadowed saveChanges only when the
 * value differs. Hooks at the end of the NBT write and read keep the flag in the same tag as AE2's
 * own data.
 */
package garletix.mixin;

import appeng.parts.encoding.PatternEncodingLogic;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import garletix.crafting.ArcaneEncodingLogic;

/** Keeps the arcane encoding flag on AE2's encoding logic and in its NBT. */
@Mixin(value = PatternEncodingLogic.class, remap = false)
public abstract class PatternEncodingLogicMixin implements ArcaneEncodingLogic {
    @Unique
    private boolean teArcane;

    @Shadow
    public abstract void saveChanges();

    @Override
    public boolean teArcaneMode() {
        return teArcane;
    }

    @Override
    public void teArcaneMode(boolean arcane) {
        // An unchanged value returns early, so repeated sets do not trigger a save.
        if (teArcane == arcane) return;
        teArcane = arcane;
        saveChanges();
    }

    @Inject(method = "writeToNBT", at = @At("RETURN"))
    private void teWrite(CompoundTag tag, CallbackInfo ci) {
        // The key is written only when the flag is on.
        if (teArcane) tag.m_128379_("teArcane", true);
    }

    @Inject(method = "readFromNBT", at = @At("RETURN"))
    private void teRead(CompoundTag tag, CallbackInfo ci) {
        // Read on every load, so the stored value always replaces the one held before.
        teArcane = tag.m_128471_("teArcane");
    }
}
