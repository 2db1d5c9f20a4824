package garletix.crafting;

/** Added to AE2's pattern encoding logic by a mixin: the arcane flag, kept in the logic's NBT. */
public interface ArcaneEncodingLogic {
    boolean teArcaneMode();

    void teArcaneMode(boolean arcane);
}
