// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.player.PlayerChangedWorldEvent, for running ThirstBar without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class PlayerChangedWorldEvent extends PlayerEvent {
    private final World from;

    public PlayerChangedWorldEvent(Player player, World from) {
        super(player);
        this.from = from;
    }

    public World getFrom() {
        return from;
    }
}
