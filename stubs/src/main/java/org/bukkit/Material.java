// Stand-in for the Spigot 1.16.5 API type org.bukkit.Material, for running ThirstBar without a Minecraft server.
package org.bukkit;

public enum Material {
    AIR,
    APPLE,
    HONEY_BOTTLE,
    MELON_SLICE,
    MILK_BUCKET,
    POTION;

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
