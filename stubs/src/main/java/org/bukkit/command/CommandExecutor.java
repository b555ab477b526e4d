// Stand-in for the Spigot 1.16.5 API type org.bukkit.command.CommandExecutor, for running ThirstBar without a Minecraft server.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
