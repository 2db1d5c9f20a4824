package garletix.crafting;

/** Added to AE2's pattern encoding terminal menu by a mixin: switches it to arcane encoding. */
public interface ArcaneEncodingMenu {
    boolean teIsArcane();

    void teSetArcane(boolean arcane);
}
