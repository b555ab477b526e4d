// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.protection.flags.registry.SimpleFlagRegistry, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.protection.flags.registry;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sk89q.worldguard.protection.flags.Flag;

/** Flags by lower-case name. */
public class SimpleFlagRegistry implements FlagRegistry {

    private final Map<String, Flag<?>> flags = new ConcurrentHashMap<>();

    @Override
    public void register(Flag<?> flag) throws FlagConflictException {
        // Never closed; WorldGuard refuses new flags once started.
        if (flags.putIfAbsent(flag.getName().toLowerCase(Locale.ROOT), flag) != null) {
            throw new FlagConflictException("Flag already registered: " + flag.getName());
        }
    }

    @Override
    public Flag<?> get(String name) {
        return flags.get(name.toLowerCase(Locale.ROOT));
    }
}
