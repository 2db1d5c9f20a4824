// Stand-in for ae2wtlib's MagnetMode: magnet and pickup-to-ME flags; NO_CARD (negative id) without a magnet card.
package de.mari_023.ae2wtlib.wct.magnet_card;
import java.util.*;
public enum MagnetMode {
    NO_CARD(-1, false, false), OFF(0, false, false), PICKUP_INVENTORY(1, true, false), PICKUP_ME(2, true, true), PICKUP_ME_NO_MAGNET(3, false, true);
    private final byte id;
    private final boolean magnet, pickupToME;
    MagnetMode(int id, boolean magnet, boolean pickupToME) { this.id = (byte) id; this.magnet = magnet; this.pickupToME = pickupToME; }
    public byte getId() { return id; }
    public boolean magnet() { return magnet; }
    public boolean pickupToME() { return pickupToME; }
    public MagnetMode set(boolean magnet, boolean pickupToME) { return Arrays.stream(values()).filter(v -> v.id >= 0 && v.magnet == magnet && v.pickupToME == pickupToME).findFirst().get(); }
    public static MagnetMode fromByte(byte id) { return id >= 0 && id < 4 ? values()[id + 1] : OFF; }
}
