// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.internal.platform.WorldGuardPlatform, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldguard.protection.regions.RegionContainer;

public interface WorldGuardPlatform {

    RegionContainer getRegionContainer();
}
