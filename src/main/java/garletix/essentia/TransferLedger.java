package garletix.essentia;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.LongUnaryOperator;

/** Amounts taken from one side of a transfer and not yet handed to the other. */
public final class TransferLedger<K> {
    private final Map<K, Long> pending = new LinkedHashMap<>();

    public void retain(K key, long amount) {
        if (amount > 0) pending.merge(key, amount, Long::sum);
    }

    /**
     * Offers the whole pending amount of the key to the receiver, which returns what it took.
     * That much is removed, the rest stays pending.
     */
    public long deliver(K key, LongUnaryOperator receiver) {
        long held = pending.getOrDefault(key, 0L);
        if (held <= 0) return 0;
        long moved = Math.max(0, Math.min(held, receiver.applyAsLong(held)));
        if (moved == held) pending.remove(key);
        else pending.put(key, held - moved);
        return moved;
    }

    public Map<K, Long> snapshot() {
        return new LinkedHashMap<>(pending);
    }
}
