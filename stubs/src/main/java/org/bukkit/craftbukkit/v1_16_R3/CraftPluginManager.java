// Stand-in for the plug-in manager of a CraftBukkit 1.16.5 server, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * The plug-ins in load order, and the @EventHandler methods of the listeners: an event goes to
 * each whose parameter type it is an instance of, in registration order (one listener's by name).
 */
public class CraftPluginManager implements PluginManager {
    private final CraftServer server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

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
        List<Method> methods = new ArrayList<>();
        for (Class<?> type = listener.getClass(); type != Object.class; type = type.getSuperclass()) {
            methods.addAll(Arrays.asList(type.getDeclaredMethods()));
        }
        methods.sort(Comparator.comparing(Method::getName));
        for (Method method : methods) {
            if (method.isAnnotationPresent(EventHandler.class) && !method.isBridge() && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, plugin));
            }
        }
    }

    void unregisterAll(Plugin plugin) {
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    @Override
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (ReflectiveOperationException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                server.printError("Could not pass event " + event.getEventName() + " to " + handler.plugin.getName(), cause);
            }
        }
    }

    private static final class Handler {
        private final Listener listener;
        private final Method method;
        private final Plugin plugin;

        Handler(Listener listener, Method method, Plugin plugin) {
            this.listener = listener;
            this.method = method;
            this.plugin = plugin;
        }
    }
}
