// Stand-in for AE2's PowerMultiplier: converts between AE and the configured energy unit (1:1 here).
package appeng.api.config;

public enum PowerMultiplier {
    CONFIG(1.0);

    public final double multiplier;
    PowerMultiplier(double multiplier) { this.multiplier = multiplier; }
    public double multiply(double in) { return in * multiplier; }
    public double divide(double in) { return in / multiplier; }
}
