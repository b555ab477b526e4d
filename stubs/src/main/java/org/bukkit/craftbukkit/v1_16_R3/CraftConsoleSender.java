// Stand-in for the console sender of a CraftBukkit 1.16.5 server, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

/** CONSOLE: an operator with every permission; its messages are printed as they are. */
public class CraftConsoleSender implements ConsoleCommandSender {
    private final CraftServer server;

    public CraftConsoleSender(CraftServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.print(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
