// Stand-in for the Spigot 1.16.5 API type org.bukkit.World, for running ThirstBar without a Minecraft server.
package org.bukkit;

public interface World {

    String getName();
}
