// Stand-in for the plug-in manager of a CraftBukkit 1.16.5 server, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** An event goes to each @EventHandler method taking its type, in registration order (one listener's by name). */
public class CraftPluginManager implements PluginManager {
    private final CraftServer server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final List<Consumer<Event>> handlers = new CopyOnWriteArrayList<>();

    public CraftPluginManager(CraftServer server) {
        this.server = server;
    }

    void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) {
                return plugin;
            }
        }
        return null;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit orders handlers by EventPriority, skips cancelled events for ignoreCancelled
        // handlers and throws IllegalPluginAccessException when the plug-in is not enabled; this
        // stub ignores priority and ignoreCancelled and accepts any plug-in.
        Method[] methods = listener.getClass().getDeclaredMethods();
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                            server.printError("Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName(), cause);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Consumer<Event> handler : handlers) {
            handler.accept(event);
        }
    }
}
