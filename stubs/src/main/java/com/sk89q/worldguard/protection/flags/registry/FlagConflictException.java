// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.protection.flags.registry.FlagConflictException, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.protection.flags.registry;

public class FlagConflictException extends RuntimeException {

    public FlagConflictException(String message) {
        super(message);
    }
}
