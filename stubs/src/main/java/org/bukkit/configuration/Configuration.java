// Stand-in for the Spigot 1.16.5 API type org.bukkit.configuration.Configuration, for running ThirstBar without a Minecraft server.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
    void setDefaults(Configuration defaults);

    Configuration getDefaults();
}
