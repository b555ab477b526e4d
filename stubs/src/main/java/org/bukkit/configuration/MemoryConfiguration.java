// Stand-in for the Spigot 1.16.5 API type org.bukkit.configuration.MemoryConfiguration, for running ThirstBar without a Minecraft server.
package org.bukkit.configuration;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;

    @Override
    public void setDefaults(Configuration defaults) {
        // Accepts null, unlike Bukkit.
        this.defaults = defaults;
    }

    @Override
    public Configuration getDefaults() {
        return defaults;
    }
}
