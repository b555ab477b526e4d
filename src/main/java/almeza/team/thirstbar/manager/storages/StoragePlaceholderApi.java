/*
 * Resolves thirstbar placeholders for PlaceholderAPI by reading the player's thirst record.
 * Unknown parameters, absent players or players without a record give null.
 */
package almeza.team.thirstbar.manager.storages;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import almeza.team.thirstbar.manager.playerthirst.PlayerThirst;

/**
 * PlaceholderAPI placeholders %thirstbar_value%, %thirstbar_max% and %thirstbar_decrease%.
 */
public class StoragePlaceholderApi extends PlaceholderExpansion {

    @Override
    public @NotNull String getIdentifier() {
        return "thirstbar";
    }

    @Override
    public @NotNull String getAuthor() {
        return "almeza.team";
    }

    @Override
    public @NotNull String getVersion() {
        // The expansion reports the plug-in's own version from its description.
        return StorageData.getPlugin().getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player player, @NotNull String params) {
        // Requests made without an online player return null at once.
        if (player == null) return null;
        PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(player);
        if (thirst == null) return null;

        // Parameters match case-sensitively, so "VALUE" falls to the default. Numbers print as
        // Java doubles, such as "19.5".
        switch (params) {
            case "value":
                return String.valueOf(thirst.getThirst().getValue());
            case "max":
                return String.valueOf(thirst.getThirst().getMax());
            case "decrease":
                return String.valueOf(thirst.getThirst().getReduce());
            default:
                return null;
        }
    }
}
