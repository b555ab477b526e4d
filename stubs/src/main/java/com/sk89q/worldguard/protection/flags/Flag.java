// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.protection.flags.Flag, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.protection.flags;

public abstract class Flag<T> {

    private final String name;

    /**
     * No name check here, unlike WorldGuard's Flag, which rejects invalid names.
     */
    protected Flag(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
