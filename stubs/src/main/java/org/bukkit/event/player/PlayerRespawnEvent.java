// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.player.PlayerRespawnEvent, for running ThirstBar without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

    /**
     * Unlike Spigot, the location and bed flag are dropped here.
     */
    public PlayerRespawnEvent(Player respawnPlayer, Location respawnLocation, boolean isBedSpawn) {
        super(respawnPlayer);
    }
}
