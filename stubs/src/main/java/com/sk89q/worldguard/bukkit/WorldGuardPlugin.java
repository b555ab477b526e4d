// Stand-in for the WorldGuard 7 plug-in class com.sk89q.worldguard.bukkit.WorldGuardPlugin, for running ThirstBar without a Minecraft server.
package com.sk89q.worldguard.bukkit;

import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.RegionContainer;

public class WorldGuardPlugin extends JavaPlugin {

    private final RegionContainer container = new RegionContainer();

    /** Each server makes a new one, which starts with no regions and no flags. */
    public WorldGuardPlugin() {
        WorldGuard.getInstance().setPlatform(() -> container);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(run(args));
        return true;
    }

    private String run(String[] args) {
        // Unlike WorldGuard, whose define command takes the sender's WorldEdit selection, this
        // stub reads the world and two corners as arguments.
        if (args.length == 9 && args[0].equalsIgnoreCase("define")) {
            World world = Bukkit.getWorld(args[2]);
            if (world == null) {
                return "Unknown world: " + args[2];
            }
            int[] bounds = new int[6];
            for (int i = 0; i < 6; i++) {
                try {
                    bounds[i] = Integer.parseInt(args[3 + i]);
                } catch (NumberFormatException e) {
                    return "Invalid number: " + args[3 + i];
                }
            }
            container.define(args[1], world.getName(), bounds);
            return "Region " + args[1] + " defined.";
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("flag")) {
            Flag<?> flag = WorldGuard.getInstance().getFlagRegistry().get(args[2]);
            String value = args[3].toLowerCase(Locale.ROOT);
            // Only state flags set to allow or deny are accepted here, while WorldGuard's flag
            // command also takes other flag types and values.
            if (!(flag instanceof StateFlag)) {
                return "Unknown flag: " + args[2];
            } else if (!value.equals("allow") && !value.equals("deny")) {
                return "Invalid value: " + args[3];
            } else if (!container.setFlag(args[1], (StateFlag) flag, StateFlag.State.valueOf(value.toUpperCase(Locale.ROOT)))) {
                return "Unknown region: " + args[1];
            }
            return "Flag " + flag.getName() + " set to " + value + " on " + args[1] + ".";
        }
        return "Usage: rg define <region> <world> <x1> <y1> <z1> <x2> <y2> <z2> | rg flag <region> <flag> <allow|deny>";
    }
}
