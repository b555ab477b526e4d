// Stand-in for the Spigot 1.16.5 API type org.bukkit.configuration.InvalidConfigurationException, for running ThirstBar without a Minecraft server.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(Throwable cause) {
        super(cause);
    }
}
