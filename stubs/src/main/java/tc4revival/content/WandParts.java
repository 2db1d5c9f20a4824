// Stand-in for the magic mod's wand parts: rod capacity, cap cost multiplier.
package tc4revival.content;

public final class WandParts {
    public enum Rod {
        SILVERWOOD(100);
        public final int capacity;
        Rod(int capacity) { this.capacity = capacity; }
    }
    public enum Cap {
        THAUMIUM(0.9F);
        public final float costMultiplier;
        Cap(float costMultiplier) { this.costMultiplier = costMultiplier; }
    }
}
