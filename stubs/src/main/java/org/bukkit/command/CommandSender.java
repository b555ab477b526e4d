// Stand-in for the Spigot 1.16.5 API type org.bukkit.command.CommandSender, for running ThirstBar without a Minecraft server.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean isOp();

    boolean hasPermission(String name);
}
