// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.protection.regions.RegionContainer, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.protection.regions;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.flags.StateFlag;

/** Holds the cuboid regions of all worlds by lower-case id. */
public class RegionContainer {

    final Map<String, Cuboid> regions = new ConcurrentHashMap<>();

    public RegionQuery createQuery() {
        return new RegionQuery(this);
    }

    /** Bounds x1 y1 z1 x2 y2 z2 are two opposite corners, inclusive, in any order. */
    public void define(String id, String world, int[] bounds) {
        // All worlds share one map, so reusing an id in another world replaces the region, unlike
        // WorldGuard.
        regions.put(id.toLowerCase(Locale.ROOT), new Cuboid(world, bounds));
    }

    public boolean setFlag(String id, StateFlag flag, StateFlag.State value) {
        Cuboid region = regions.get(id.toLowerCase(Locale.ROOT));
        if (region != null) {
            region.flags.put(flag, value);
        }
        return region != null;
    }

    static final class Cuboid {

        final Map<StateFlag, StateFlag.State> flags = new ConcurrentHashMap<>();
        private final String world;
        private final int[] bounds;

        Cuboid(String world, int[] bounds) {
            this.world = world;
            this.bounds = bounds;
        }

        boolean contains(Location location) {
            org.bukkit.Location at = location.getBukkitLocation();
            double[] point = {at.getX(), at.getY(), at.getZ()};
            for (int i = 0; i < 3; i++) {
                double block = Math.floor(point[i]);
                if (block < Math.min(bounds[i], bounds[i + 3]) || block > Math.max(bounds[i], bounds[i + 3])) {
                    return false;
                }
            }
            return world.equals(at.getWorld().getName());
        }
    }
}
