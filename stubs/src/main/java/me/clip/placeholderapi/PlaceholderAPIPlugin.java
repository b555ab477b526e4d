// Stand-in for the PlaceholderAPI 2.10.9 plug-in class me.clip.placeholderapi.PlaceholderAPIPlugin, for running ThirstBar without a Minecraft server.
package me.clip.placeholderapi;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public final class PlaceholderAPIPlugin extends JavaPlugin {

    private static PlaceholderAPIPlugin instance;

    private final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();

    /** Each server makes a new one, which starts with no expansions. */
    public PlaceholderAPIPlugin() {
        instance = this;
    }

    public static PlaceholderAPIPlugin getInstance() {
        return instance;
    }

    /** Registered expansions by lower-case identifier. */
    public Map<String, PlaceholderExpansion> getExpansions() {
        return expansions;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the parse subcommand is handled, unlike PlaceholderAPI, whose papi command also
        // offers others such as list and reload.
        if (args.length < 3 || !args[0].equalsIgnoreCase("parse")) {
            sender.sendMessage("Usage: papi parse <player> <text>");
            return true;
        }
        Player player = Bukkit.getPlayer(args[1]);
        String text = String.join(" ", Arrays.asList(args).subList(2, args.length));
        sender.sendMessage(player == null ? "Unknown player: " + args[1] : PlaceholderAPI.setPlaceholders(player, text));
        return true;
    }
}
