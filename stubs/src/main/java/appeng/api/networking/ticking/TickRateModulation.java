// Stand-in for AE2's TickRateModulation: a tickable's answer (URGENT: tick at its fastest rate, IDLE: at its slowest).
package appeng.api.networking.ticking;

public enum TickRateModulation {
    IDLE, URGENT
}
