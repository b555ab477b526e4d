// Stand-in for the Spigot 1.16.5 API type org.bukkit.command.Command, for running ThirstBar without a Minecraft server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /** The names of the online players that start with the last argument. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        // Unlike Bukkit, no arguments lists everyone, and hidden players stay.
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        List<String> names = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().toLowerCase().startsWith(last)) {
                names.add(player.getName());
            }
        }
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public String getName() {
        return name;
    }
}
