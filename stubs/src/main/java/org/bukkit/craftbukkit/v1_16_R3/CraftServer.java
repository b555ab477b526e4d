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
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R3.boss.CraftBossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

/** A server without a game; all that players and the console are shown goes to one stream, without colour codes. */
public class CraftServer implements Server {
    private static final Pattern COLOR_CODE = Pattern.compile("§[0-9a-fk-orxA-FK-ORX]");
    private static final Pattern AFTER_NAME = Pattern.compile(" *\\S+ +\\S+ /?(.*)");

    private final File folder;
    private final PrintStream out;
    private final CraftPluginManager pluginManager = new CraftPluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler(this);
    private final List<World> worlds = Arrays.<World>asList(new CraftWorld("world"), new CraftWorld("world_nether"), new CraftWorld("world_the_end"));
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<BossBar> bossBars = new CopyOnWriteArrayList<>();
    /** Operators, and permissions granted as "uuid permission", so they outlast a rejoin. */
    final Set<UUID> operators = ConcurrentHashMap.newKeySet();
    final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private boolean stopped;

    /** CONSOLE: an operator with every permission; its messages are printed as they are. */
    private final ConsoleCommandSender consoleSender = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    /** A server in that root folder, printing to out; Bukkit answers for it from now on. */
    public CraftServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        // These two plug-ins are registered with fixed versions on every start, each with one
        // command, whereas a real server has only the plug-ins it finds in its plugins folder.
        addStandIn(new WorldGuardPlugin(), "WorldGuard", "7.0.4", "rg");
        addStandIn(new PlaceholderAPIPlugin(), "PlaceholderAPI", "2.10.9", "papi");
    }

    private void addStandIn(JavaPlugin plugin, String name, String version, String command) {
        addCommand(plugin, command, null);
        register(plugin, new PluginDescriptionFile(name, version, plugin.getClass().getName()), getClass().getClassLoader());
    }

    private JavaPlugin register(JavaPlugin plugin, PluginDescriptionFile description, ClassLoader loader) {
        plugin.init(this, description, new File(new File(folder, "plugins"), description.getName()), loader);
        pluginManager.addPlugin(plugin);
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            addCommand(plugin, entry.getKey(), entry.getValue().get("aliases"));
        }
        step(plugin, "Loading", plugin::onLoad);
        return plugin;
    }

    /** Loads the plug-in whose plugin.yml the loader finds, making its main class through the loader. */
    public JavaPlugin loadPlugin(ClassLoader loader) {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            return register(Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance(), description, loader);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot load the plug-in of " + loader, e);
        }
    }

    private void step(JavaPlugin plugin, String step, Runnable action) {
        plugin.getLogger().info(step + " " + plugin.getDescription().getFullName());
        try {
            action.run();
        } catch (Throwable e) {
            printError("Error occurred while " + step.toLowerCase() + " " + plugin.getDescription().getFullName(), e);
        }
    }

    public void enablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            if (!plugin.isEnabled()) {
                step((JavaPlugin) plugin, "Enabling", () -> ((JavaPlugin) plugin).setEnabled(true));
            }
        }
    }

    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        List<Plugin> plugins = Arrays.asList(pluginManager.getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            if (plugin.isEnabled()) {
                // Bukkit also cancels the plug-in's tasks and unregisters its listeners when it
                // disables a plug-in; this stub leaves both in place.
                step((JavaPlugin) plugin, "Disabling", () -> ((JavaPlugin) plugin).setEnabled(false));
            }
        }
        scheduler.shutdown();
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

    /** Runs one console line as if typed: the stand-in's own lines, else a command of the console sender. */
    public void console(String line) {
        String[] w = line.trim().split(" +");
        try {
            // Words such as tick, join or kill are handled here and shadow any plug-in command of
            // the same name, while a real server console passes each line to dispatchCommand.
            switch (w[0].toLowerCase()) {
                case "":
                    break;
                case "tick":
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        scheduler.tick();
                    }
                    break;
                case "stop": stop(); break;
                case "join":
                    if (find(w[1]) != null) {
                        throw new IllegalStateException(w[1] + " is already online");
                    }
                    CraftPlayer joining = new CraftPlayer(this, w[1], spawn());
                    players.add(joining);
                    // The join line is printed before the event and the quit line after it, both
                    // fixed, so a plug-in that changes or clears the event's join or quit message
                    // has no effect, unlike Bukkit.
                    print(w[1] + " joined the game");
                    callEvent(new PlayerJoinEvent(joining, "§e" + w[1] + " joined the game"));
                    break;
                case "quit":
                    CraftPlayer quitting = online(w[1]);
                    callEvent(new PlayerQuitEvent(quitting, "§e" + quitting.getName() + " left the game"));
                    players.remove(quitting);
                    print(quitting.getName() + " left the game");
                    break;
                case "op": online(w[1]).setOp(true); break;
                case "deop": online(w[1]).setOp(false); break;
                case "perm": online(w[1]).addPermission(w[2]); break;
                case "as": online(w[1]).performCommand(afterName(line)); break;
                case "tab":
                    CraftPlayer typing = online(w[1]);
                    String[] parts = afterName(line).split(" ", -1);
                    PluginCommand command = getPluginCommand(parts[0]);
                    List<String> completions = command == null || parts.length == 1 ? Collections.<String>emptyList()
                            : command.tabComplete(typing, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                    print(String.valueOf(completions));
                    break;
                case "give": online(w[1]).getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()))); break;
                case "consume": consume(online(w[1]), Integer.parseInt(w[2])); break;
                case "gamemode": online(w[2]).setGameMode(GameMode.valueOf(w[1].toUpperCase())); break;
                case "world": moveTo(online(w[1]), new Location(need(getWorld(w[2]), "no world " + w[2]), 0, 64, 0)); break;
                case "move":
                    CraftPlayer mover = online(w[1]);
                    Location to = new Location(mover.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                    callEvent(new PlayerMoveEvent(mover, mover.getLocation(), to));
                    // The move is applied even if a listener cancels the event or changes its
                    // target, whereas Bukkit keeps the player in place on cancel and uses the
                    // event's to location.
                    mover.setLocation(to);
                    break;
                case "kill": online(w[1]).setHealth(0); break;
                case "respawn":
                    CraftPlayer respawned = online(w[1]);
                    respawned.setHealth(20);
                    respawned.setFoodLevel(20);
                    callEvent(new PlayerRespawnEvent(respawned, spawn(), false));
                    // The player is always moved to the first world's spawn, ignoring a respawn
                    // location set on the event, which Bukkit would use.
                    moveTo(respawned, spawn());
                    break;
                case "status": status(online(w[1])); break;
                default: dispatchCommand(consoleSender, line);
            }
        } catch (IllegalStateException e) {
            print(e.getMessage());
        } catch (RuntimeException e) {
            print("Cannot run '" + line + "': " + e);
        }
    }

    /** The command line after the first two words (and a "/"), e.g. of "as Steve tb check". */
    private static String afterName(String line) {
        Matcher matcher = AFTER_NAME.matcher(line);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("no command line");
        }
        return matcher.group(1);
    }

    private CraftPlayer find(String name) {
        for (CraftPlayer player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /** The online player of exactly that name (ignoring case); the console just tells when there is none. */
    private CraftPlayer online(String name) {
        CraftPlayer player = find(name);
        if (player == null) {
            throw new IllegalStateException("No player " + name + " is online");
        }
        return player;
    }

    private static <T> T need(T value, String problem) {
        if (value == null) {
            throw new IllegalArgumentException(problem);
        }
        return value;
    }

    private Location spawn() {
        return new Location(worlds.get(0), 0, 64, 0);
    }

    private void callEvent(Event event) {
        pluginManager.callEvent(event);
    }

    private void moveTo(CraftPlayer player, Location to) {
        World from = player.getWorld();
        player.setLocation(to);
        if (from != to.getWorld()) {
            callEvent(new PlayerChangedWorldEvent(player, from));
        }
    }

    /** Hands the plug-ins the slot's item, then one of it is used up. */
    private void consume(CraftPlayer player, int slot) {
        PlayerInventory inventory = player.getInventory();
        ItemStack item = need(inventory.getItem(slot), "slot " + slot + " is empty");
        callEvent(new PlayerItemConsumeEvent(player, item));
        // One item is used up even if a listener cancels the event or replaces its item, both of
        // which Bukkit honours.
        item.setAmount(item.getAmount() - 1);
        inventory.setItem(slot, item);
    }

    private void status(CraftPlayer player) {
        Location at = player.getLocation();
        print(player.getName() + " health " + player.getHealth() + " food " + player.getFoodLevel()
                + " gamemode " + player.getGameMode() + " world " + player.getWorld().getName()
                + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
        for (PotionEffect effect : player.getActivePotionEffects()) {
            print("effect " + effect.getType().getName() + " " + (effect.getAmplifier() + 1));
        }
        boolean shown = false;
        for (BossBar bar : bossBars) {
            if (bar.getPlayers().contains(player)) {
                shown = true;
                print("bossbar \"" + bar.getTitle() + "\" progress " + bar.getProgress()
                        + " color " + bar.getColor() + " style " + bar.getStyle());
            }
        }
        if (!shown) {
            print("bossbar none");
        }
        print("actionbar \"" + player.getActionBar() + "\"");
        PlayerInventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                String name = meta != null && meta.hasDisplayName() ? meta.getDisplayName() : "";
                List<String> lore = meta == null || meta.getLore() == null ? Collections.<String>emptyList() : meta.getLore();
                print("slot " + slot + " " + item.getType() + " x" + item.getAmount() + " \"" + name + "\" " + lore);
            }
        }
    }

    private void addCommand(JavaPlugin plugin, String name, Object aliases) {
        PluginCommand command;
        try {
            Constructor<PluginCommand> constructor = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            constructor.setAccessible(true);
            command = constructor.newInstance(name, plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Names and aliases are kept only as given, lowercased, with the first registration
        // winning a clash; Bukkit also registers each command under a plug-in name prefix, as
        // plugin:command.
        commands.putIfAbsent(name.toLowerCase(), command);
        if (aliases instanceof List) {
            for (Object alias : (List<?>) aliases) {
                commands.putIfAbsent(alias.toString().toLowerCase(), command);
            }
        }
    }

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
            // An exception of the command is caught, printed and reported to the sender, and true
            // is returned; Bukkit's command map instead wraps it in a CommandException and throws.
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            printError("Unhandled exception executing '" + commandLine + "' in " + command.getName(), e);
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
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
    public ConsoleCommandSender getConsoleSender() {
        return consoleSender;
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        BossBar bar = new CraftBossBar(title, color, style, flags);
        bossBars.add(bar);
        return bar;
    }

    /** Loads plugins/*.jar in name order, enables all plug-ins, ticks once, then runs standard input lines until "stop" or the end. */
    public static void main(String[] args) throws IOException {
        CraftServer server = new CraftServer(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            // Jars load in file-name order only; Bukkit orders plug-ins by the depend and
            // softdepend entries of their plugin.yml.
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
        server.console("tick");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.stopped && (line = in.readLine()) != null) {
            server.console(line);
        }
        server.stop();
        System.exit(0);
    }
}
