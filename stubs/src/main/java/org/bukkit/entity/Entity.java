// Stand-in for the Spigot 1.16.5 API type org.bukkit.entity.Entity, for running ThirstBar without a Minecraft server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {

    Location getLocation();

    World getWorld();

    UUID getUniqueId();

    boolean isDead();
}
