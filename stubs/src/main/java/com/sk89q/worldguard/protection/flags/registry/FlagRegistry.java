// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.protection.flags.registry.FlagRegistry, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.protection.flags.registry;

import com.sk89q.worldguard.protection.flags.Flag;

public interface FlagRegistry {

    void register(Flag<?> flag) throws FlagConflictException;

    Flag<?> get(String name);
}
