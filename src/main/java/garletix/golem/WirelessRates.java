package garletix.golem;

/**
 * What a wireless golem moves per transfer. Each order upgrade adds the base rate once more and an
 * advanced golem moves twice as much, up to one stack, one bucket or one ampoule.
 */
public record WirelessRates(int items, int fluid, int essentia) {
    public static WirelessRates of(int upgrades, boolean advanced) {
        int factor = (1 + Math.max(0, upgrades)) * (advanced ? 2 : 1);
        return new WirelessRates(Math.min(64, 16 * factor), Math.min(1000, 250 * factor), Math.min(64, 8 * factor));
    }
}
