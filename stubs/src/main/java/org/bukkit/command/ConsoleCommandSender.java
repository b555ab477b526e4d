// Stand-in for the Spigot 1.16.5 API type org.bukkit.command.ConsoleCommandSender, for running ThirstBar without a Minecraft server.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
