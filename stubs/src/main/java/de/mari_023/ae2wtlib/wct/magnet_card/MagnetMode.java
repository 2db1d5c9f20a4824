// Stand-in for ae2wtlib's MagnetMode: whether the magnet pulls items and whether they go to the ME
// network; NO_CARD (negative id) when the terminal has no magnet card.
package de.mari_023.ae2wtlib.wct.magnet_card;

public enum MagnetMode {
    NO_CARD(-1, false, false), OFF(0, false, false), PICKUP_INVENTORY(1, true, false), PICKUP_ME(2, true, true),
    PICKUP_ME_NO_MAGNET(3, false, true);

    private final byte id;
    private final boolean magnet, pickupToME;

    MagnetMode(int id, boolean magnet, boolean pickupToME) {
        this.id = (byte) id;
        this.magnet = magnet;
        this.pickupToME = pickupToME;
    }

    public byte getId() {
        return id;
    }

    public boolean magnet() {
        return magnet;
    }

    public boolean pickupToME() {
        return pickupToME;
    }

    public MagnetMode set(boolean magnet, boolean pickupToME) {
        for (var mode : values()) if (mode.id >= 0 && mode.magnet == magnet && mode.pickupToME == pickupToME) return mode;
        throw new IllegalStateException();
    }

    public static MagnetMode fromByte(byte id) {
        for (var mode : values()) if (mode.id == id) return mode;
        return OFF;
    }
}
