// Stand-in for AE2's IActionSource: who caused a storage operation (a player, a machine, or both).
package appeng.api.networking.security;

import java.util.*;
import net.minecraft.world.entity.player.Player;

public interface IActionSource {
    Optional<Player> player();
    Optional<IActionHost> machine();

    static IActionSource ofPlayer(Player player) { return new Source(player, null); }
    static IActionSource ofPlayer(Player player, IActionHost host) { return new Source(player, host); }
    static IActionSource ofMachine(IActionHost host) { return new Source(null, host); }
    static IActionSource empty() { return new Source(null, null); }

    record Source(Player who, IActionHost host) implements IActionSource {
        @Override public Optional<Player> player() { return Optional.ofNullable(who); }
        @Override public Optional<IActionHost> machine() { return Optional.ofNullable(host); }
    }
}
