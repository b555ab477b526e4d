// Stand-in for the Spigot 1.16.5 API type org.bukkit.plugin.Plugin, for running ThirstBar without a Minecraft server.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends TabCompleter, CommandExecutor {

    File getDataFolder();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    InputStream getResource(String filename);

    void reloadConfig();

    Server getServer();

    boolean isEnabled();

    Logger getLogger();

    String getName();
}
