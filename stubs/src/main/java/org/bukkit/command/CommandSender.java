// Stand-in for the Spigot 1.16.5 API type org.bukkit.command.CommandSender, for running ThirstBar without a Minecraft server.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    Server getServer();

    boolean isOp();

    void setOp(boolean value);

    boolean hasPermission(String name);
}
