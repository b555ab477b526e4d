// Stand-in for the Spigot 1.16.5 API type org.bukkit.plugin.java.JavaPlugin, for running ThirstBar without a Minecraft server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private boolean enabled;
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private File configFile;
    private ClassLoader classLoader;
    private Logger logger;
    private FileConfiguration newConfig;

    /** Called once by the server, before onLoad. */
    public final void init(CraftServer server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.configFile = new File(dataFolder, "config.yml");
        this.classLoader = classLoader;
        logger = new Logger(description.getName(), null) {
            @Override
            public void log(LogRecord record) {
                // This prints only the record's raw message. Bukkit's PluginLogger passes the
                // record on with its level, parameters and thrown exception, and here all three
                // are dropped.
                server.print("[" + getName() + "] " + record.getMessage());
            }
        };
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    /** Reads config.yml of the data folder, with the jar's config.yml as defaults. */
    @Override
    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            try (InputStream in = getResource("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                logger.warning("Could not save config.yml to " + configFile + ": " + e);
            }
        }
    }

    @Override
    public InputStream getResource(String filename) {
        return classLoader.getResourceAsStream(filename);
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        // This scans the plugin manager and returns the first loaded plugin that is an instance of
        // clazz. Bukkit instead returns the plugin that owns clazz's class loader.
        for (Plugin plugin : Bukkit.getServer().getPluginManager().getPlugins()) {
            if (clazz.isInstance(plugin)) {
                return clazz.cast(plugin);
            }
        }
        throw new IllegalStateException(clazz.getName() + " is not a loaded plug-in");
    }
}
