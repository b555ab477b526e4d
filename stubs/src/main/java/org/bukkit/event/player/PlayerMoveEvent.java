// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.player.PlayerMoveEvent, for running ThirstBar without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {

    /**
     * Unlike Spigot, from and to are dropped here, with no getFrom or getTo.
     */
    public PlayerMoveEvent(Player player, Location from, Location to) {
        super(player);
    }
}
