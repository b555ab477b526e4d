// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.CraftWorld, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.World;

public class CraftWorld implements World {
    private final String name;

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
