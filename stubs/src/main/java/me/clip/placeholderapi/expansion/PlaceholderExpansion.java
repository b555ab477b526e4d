// Stand-in for the PlaceholderAPI 2.10.9 type me.clip.placeholderapi.expansion.PlaceholderExpansion, for running ThirstBar without a Minecraft server.
package me.clip.placeholderapi.expansion;

import java.util.Locale;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    /** Null leaves the placeholder as it is. */
    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    /** Returns false when an expansion with this identifier (ignoring case) is already registered. */
    public boolean register() {
        return PlaceholderAPIPlugin.getInstance().getExpansions()
                .putIfAbsent(getIdentifier().toLowerCase(Locale.ROOT), this) == null;
    }
}
