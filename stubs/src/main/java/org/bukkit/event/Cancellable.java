// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.Cancellable, for running ThirstBar without a Minecraft server.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
