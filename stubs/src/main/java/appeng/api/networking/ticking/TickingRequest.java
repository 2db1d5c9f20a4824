// Stand-in for AE2's TickingRequest: the tick-rate range a tickable wants.
package appeng.api.networking.ticking;

public record TickingRequest(int minTickRate, int maxTickRate, boolean isSleeping, boolean canBeAlerted) {}
