// Stand-in for the WorldGuard 7 type com.sk89q.worldguard.protection.regions.RegionQuery, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.StateFlag.State;

public class RegionQuery {

    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    /** Per flag: DENY if a region here denies it, else ALLOW if one allows it, else its default; then combined alike. */
    public State queryState(Location location, RegionAssociable associable, StateFlag... flags) {
        State result = null;
        for (StateFlag flag : flags) {
            State value = null;
            // Unlike WorldGuard, region priority and the associable play no part.
            for (RegionContainer.Cuboid region : container.regions.values()) {
                if (region.contains(location)) {
                    value = combine(value, region.flags.get(flag));
                }
            }
            result = combine(result, value != null ? value : flag.getDefault());
        }
        return result;
    }

    private static State combine(State a, State b) {
        return a == State.DENY || b == State.DENY ? State.DENY : a != null ? a : b;
    }
}
