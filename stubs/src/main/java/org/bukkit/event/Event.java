// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.Event, for running ThirstBar without a Minecraft server.
package org.bukkit.event;

/** Base of all events; the server hands each to the listener methods whose parameter type it matches. */
public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
