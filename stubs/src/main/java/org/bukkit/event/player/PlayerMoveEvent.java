// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.player.PlayerMoveEvent, for running ThirstBar without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerMoveEvent extends PlayerEvent implements Cancellable {
    private boolean cancel;

    public PlayerMoveEvent(Player player, Location from, Location to) {
        super(player);
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
