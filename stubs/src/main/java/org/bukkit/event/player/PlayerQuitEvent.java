// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.player.PlayerQuitEvent, for running ThirstBar without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(Player player, String quitMessage) {
        super(player);
    }
}
