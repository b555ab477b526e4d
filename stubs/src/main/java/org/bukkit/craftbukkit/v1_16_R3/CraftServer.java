// Stand-in for the CraftBukkit 1.16.5 class org.bukkit.craftbukkit.v1_16_R3.CraftServer, for running ThirstBar without a Minecraft server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R3.boss.CraftBossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

/**
 * A server without a game: worlds, players, plug-ins, commands, events, and a scheduler that
 * moves only on "tick". All that players and the console are shown goes to one stream, a line
 * per message, without colour codes. {@link ServerConsole} runs the console lines.
 */
public class CraftServer implements Server {
    private static final Pattern COLOR_CODE = Pattern.compile("§[0-9a-fk-orxA-FK-ORX]");

    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final CraftPluginManager pluginManager = new CraftPluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler(this);
    private final CraftConsoleSender consoleSender = new CraftConsoleSender(this);
    private final ServerConsole console = new ServerConsole(this);
    private final List<World> worlds = Arrays.<World>asList(new CraftWorld("world"), new CraftWorld("world_nether"), new CraftWorld("world_the_end"));
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<BossBar> bossBars = new CopyOnWriteArrayList<>();
    private final Set<UUID> operators = ConcurrentHashMap.newKeySet();
    private final Map<UUID, Set<String>> permissions = new ConcurrentHashMap<>();
    private PluginDescriptionFile loadingDescription;
    private ClassLoader loadingClassLoader;
    private boolean stopped;

    /** A server in that root folder, printing to out; Bukkit answers for it from now on. */
    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String message = new SimpleFormatter().formatMessage(record);
                if (record.getThrown() != null) {
                    printError(message, record.getThrown());
                } else {
                    print(message);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
        addStandIn(new WorldGuardPlugin(), "WorldGuard", "7.0.4", "rg");
        addStandIn(new PlaceholderAPIPlugin(), "PlaceholderAPI", "2.10.9", "papi");
        enablePlugins();
    }

    private void addStandIn(JavaPlugin plugin, String name, String version, String command) {
        registerPlugin(plugin, new PluginDescriptionFile(name, version, plugin.getClass().getName()), plugin.getClass().getClassLoader());
        registerCommand(plugin, command, Collections.<String, Object>emptyMap());
        step(plugin, "Loading", plugin::onLoad);
    }

    private void registerPlugin(JavaPlugin plugin, PluginDescriptionFile description, ClassLoader loader) {
        plugin.init(this, description, new File(new File(folder, "plugins"), description.getName()), loader);
        pluginManager.addPlugin(plugin);
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            registerCommand(plugin, entry.getKey(), entry.getValue());
        }
    }

    /** Called by the JavaPlugin constructor: sets up the plug-in that loadPlugin is making. */
    public void pluginConstructed(JavaPlugin plugin) {
        if (loadingDescription != null) {
            PluginDescriptionFile description = loadingDescription;
            loadingDescription = null;
            registerPlugin(plugin, description, loadingClassLoader);
        }
    }

    /**
     * Loads the plug-in whose plugin.yml the loader finds: makes its main class through the
     * loader, with data folder plugins/name, registers its commands and calls onLoad.
     */
    public JavaPlugin loadPlugin(ClassLoader loader) {
        URL url = loader.getResource("plugin.yml");
        if (url == null) {
            throw new IllegalArgumentException("No plugin.yml found by " + loader);
        }
        try {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            try (InputStream in = connection.getInputStream()) {
                loadingDescription = new PluginDescriptionFile(in);
            }
            loadingClassLoader = loader;
            JavaPlugin plugin = Class.forName(loadingDescription.getMain(), true, loader)
                    .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            step(plugin, "Loading", plugin::onLoad);
            return plugin;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot load the plug-in of " + url, e);
        } finally {
            loadingDescription = null;
            loadingClassLoader = null;
        }
    }

    /** Logs "<step> <name> v<version>" and runs the action, printing what it throws. */
    private void step(JavaPlugin plugin, String step, Runnable action) {
        plugin.getLogger().info(step + " " + plugin.getDescription().getFullName());
        try {
            action.run();
        } catch (Throwable e) {
            printError("Error occurred while " + step.toLowerCase() + " " + plugin.getDescription().getFullName(), e);
        }
    }

    /** Enables, in load order, the plug-ins not enabled yet. */
    public void enablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (!plugin.isEnabled()) {
                step((JavaPlugin) plugin, "Enabling", () -> ((JavaPlugin) plugin).setEnabled(true));
            }
        }
    }

    /** Disables the plug-ins in reverse order, dropping their tasks and listeners, and stops the async pool. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        List<Plugin> plugins = Arrays.asList(pluginManager.getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            if (plugin.isEnabled()) {
                step((JavaPlugin) plugin, "Disabling", () -> ((JavaPlugin) plugin).setEnabled(false));
                scheduler.cancelTasks(plugin);
                pluginManager.unregisterAll(plugin);
            }
        }
        scheduler.shutdown();
    }

    public boolean isStopped() {
        return stopped;
    }

    /** Runs one console line as if typed. */
    public void console(String line) {
        console.run(line);
    }

    public void print(String message) {
        synchronized (out) {
            out.println(COLOR_CODE.matcher(String.valueOf(message)).replaceAll(""));
        }
    }

    public void printError(String message, Throwable error) {
        synchronized (out) {
            print(message);
            error.printStackTrace(out);
        }
    }

    private void registerCommand(JavaPlugin plugin, String name, Map<String, Object> values) {
        PluginCommand command;
        try {
            Constructor<PluginCommand> constructor = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            constructor.setAccessible(true);
            command = constructor.newInstance(name, plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        List<String> aliases = new ArrayList<>();
        Object aliasValue = values.get("aliases");
        if (aliasValue instanceof List) {
            for (Object alias : (List<?>) aliasValue) {
                aliases.add(alias.toString());
            }
        } else if (aliasValue != null) {
            aliases.add(aliasValue.toString());
        }
        command.setAliases(aliases);
        if (values.get("usage") != null) {
            command.setUsage(values.get("usage").toString());
        }
        commands.putIfAbsent(name.toLowerCase(), command);
        for (String alias : aliases) {
            commands.putIfAbsent(alias.toLowerCase(), command);
        }
    }

    /** The command with that name or alias, ignoring case. */
    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        Command command = parts.length == 0 ? null : getPluginCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            printError("Unhandled exception executing '" + commandLine + "' in " + command.getName(), e);
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** Completions of the last argument; the line is split on single spaces, keeping a trailing empty argument. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] parts = line.split(" ", -1);
        Command command = getPluginCommand(parts[0]);
        if (command == null || parts.length == 1) {
            return new ArrayList<>();
        }
        return command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    void addPlayer(CraftPlayer player) {
        players.add(player);
    }

    void removePlayer(CraftPlayer player) {
        players.remove(player);
    }

    Set<UUID> getOperators() {
        return operators;
    }

    Set<String> getPermissions(UUID id) {
        return permissions.computeIfAbsent(id, key -> ConcurrentHashMap.newKeySet());
    }

    List<BossBar> getBossBars() {
        return bossBars;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    /** The online player of that name (ignoring case), else the shortest name that starts with it. */
    @Override
    public Player getPlayer(String name) {
        CraftPlayer found = null;
        for (CraftPlayer player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (CraftPlayer player : players) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equalsIgnoreCase(name)) {
                return world;
            }
        }
        return null;
    }

    @Override
    public CraftPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public CraftConsoleSender getConsoleSender() {
        return consoleSender;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        BossBar bar = new CraftBossBar(title, color, style, flags);
        bossBars.add(bar);
        return bar;
    }

    /** Loads plugins/*.jar in name order, enables them, then runs standard input lines until "stop" or the end. */
    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                try {
                    server.loadPlugin(new PluginClassLoader(new URL[] {jar.toURI().toURL()}, CraftServer.class.getClassLoader()));
                } catch (RuntimeException e) {
                    server.printError("Could not load " + jar, e);
                }
            }
        }
        server.enablePlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.isStopped() && (line = in.readLine()) != null) {
            server.console(line);
        }
        server.stop();
        System.exit(0);
    }
}
