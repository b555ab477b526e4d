package almeza.team.thirstbar.manager.storages.worldguardapi;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;

import org.bukkit.entity.Player;

/**
 * The WorldGuard flag "thirstbar": thirst is off in regions where it is set to deny.
 */
public class StorageWorldGuard {

    private static final String flagName = "thirstbar";
    private static StateFlag flagThirstBar;

    private StorageWorldGuard() {
    }

    public static void addFlagThirstBar() {
        // A default of true means regions without the flag count as allowed. Only an explicit deny
        // turns thirst off.
        flagThirstBar = new StateFlag(flagName, true);
    }

    /**
     * When another plug-in has registered a state flag of the same name, that flag is used.
     */
    public static void registerFlag() {
        try {
            // WorldGuard accepts new flags only before it enables, so this must run while the
            // plug-in loads.
            WorldGuard.getInstance().getFlagRegistry().register(flagThirstBar);
        } catch (FlagConflictException e) {
            Flag<?> flag = WorldGuard.getInstance().getFlagRegistry().get(flagName);
            if (flag instanceof StateFlag) flagThirstBar = (StateFlag) flag;
        }
    }

    public static boolean isPlayerInFlag(Player player) {
        // Before addFlagThirstBar, every player counts as outside the flag.
        if (flagThirstBar == null) return false;
        // No subject is passed, so region membership plays no part. Only DENY counts, so an unset
        // flag never matches.
        return WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
                .queryState(BukkitAdapter.adapt(player.getLocation()), null, flagThirstBar) == StateFlag.State.DENY;
    }
}
