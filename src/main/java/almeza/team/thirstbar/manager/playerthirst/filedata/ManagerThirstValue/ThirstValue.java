/*
 * Pairs a player's UUID with a thirst value; getPlayer looks up the Player again on each call.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerThirstValue;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ThirstValue {

    private final UUID uuid;
    private double value;

    public ThirstValue(Player player, double thirstValue) {
        this.uuid = player.getUniqueId();
        this.value = thirstValue;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Player getPlayer() {
        // Bukkit.getPlayer returns null when that player is not online.
        return Bukkit.getPlayer(uuid);
    }
}
