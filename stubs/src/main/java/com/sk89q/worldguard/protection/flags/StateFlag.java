// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.protection.flags.StateFlag, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.protection.flags;

public class StateFlag extends Flag<StateFlag.State> {

    public enum State {
        ALLOW,
        DENY
    }

    private final State def;

    public StateFlag(String name, boolean def) {
        super(name);
        this.def = def ? State.ALLOW : null;
    }

    public State getDefault() {
        return def;
    }
}
