// Stand-in for the Spigot 1.16.5 API type org.bukkit.Sound, for running ThirstBar without a Minecraft server.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_GENERIC_DRINK,
    ENTITY_PLAYER_BURP,
    ENTITY_VILLAGER_NO
}
