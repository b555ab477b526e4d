// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.player.PlayerJoinEvent, for running ThirstBar without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player, String joinMessage) {
        super(player);
    }
}
