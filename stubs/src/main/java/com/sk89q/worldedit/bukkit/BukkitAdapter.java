// Stand-in for the WorldEdit 7 type com.sk89q.worldedit.bukkit.BukkitAdapter, for running ThirstBar without a Minecraft server.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;

public class BukkitAdapter {

    public static Location adapt(org.bukkit.Location location) {
        return new Location(location);
    }
}
