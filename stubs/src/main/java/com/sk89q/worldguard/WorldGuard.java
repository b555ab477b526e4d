// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.WorldGuard, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.flags.registry.SimpleFlagRegistry;

public final class WorldGuard {

    private static final WorldGuard instance = new WorldGuard();

    private FlagRegistry flagRegistry = new SimpleFlagRegistry();
    private WorldGuardPlatform platform;

    public static WorldGuard getInstance() {
        return instance;
    }

    public FlagRegistry getFlagRegistry() {
        return flagRegistry;
    }

    public WorldGuardPlatform getPlatform() {
        return platform;
    }

    /** Set once per server, so flags registered for an earlier server are dropped. */
    public void setPlatform(WorldGuardPlatform platform) {
        this.platform = platform;
        this.flagRegistry = new SimpleFlagRegistry();
    }
}
