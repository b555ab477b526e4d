// Stand-in for the Spigot 1.16.5 API type org.bukkit.command.TabCompleter, for running ThirstBar without a Minecraft server.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
