// Stand-in for the WorldEdit 7 type com.sk89q.worldedit.util.Location, for running ThirstBar without a Minecraft server.
package com.sk89q.worldedit.util;

/** Wraps the Bukkit location it was adapted from. */
public class Location {

    private final org.bukkit.Location bukkitLocation;

    public Location(org.bukkit.Location bukkitLocation) {
        this.bukkitLocation = bukkitLocation;
    }

    public org.bukkit.Location getBukkitLocation() {
        return bukkitLocation;
    }
}
