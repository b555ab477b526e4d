// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.Event, for running ThirstBar without a Minecraft server.
package org.bukkit.event;

public abstract class Event {
}
