// Stand-in for the Spigot 1.16.5 API type org.bukkit.Sound, for running ThirstBar without a Minecraft server.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_BURP
}
