// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.protection.association.RegionAssociable, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.protection.association;

public interface RegionAssociable {
}
