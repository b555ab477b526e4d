// Stand-in for the PlaceholderAPI 2.10.9 type me.clip.placeholderapi.PlaceholderAPI, for running ThirstBar without a Minecraft server.
package me.clip.placeholderapi;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public final class PlaceholderAPI {

    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_\\s]+)_([^%]*)%");

    /** Replaces each %identifier_params% by its expansion's answer; unknown or null leaves it as it is. */
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            PlaceholderExpansion expansion = PlaceholderAPIPlugin.getInstance().getExpansions()
                    .get(matcher.group(1).toLowerCase(Locale.ROOT));
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
