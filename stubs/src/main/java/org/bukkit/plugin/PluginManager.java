// Stand-in for the Spigot 1.16.5 API type org.bukkit.plugin.PluginManager, for running ThirstBar without a Minecraft server.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

    Plugin getPlugin(String name);

    Plugin[] getPlugins();

    void callEvent(Event event);

    void registerEvents(Listener listener, Plugin plugin);
}
