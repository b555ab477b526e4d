/*
 * Bukkit plugin entry point that wires the storage helpers into each lifecycle stage. onLoad
 * checks the server version and whether WorldGuard is installed, and adds the custom region flags
 * when both allow it. onEnable then writes the data files, runs the StorageMethod refresh steps,
 * and registers the command and listeners. It also builds thirst state for players already online,
 * connects MySQL and hooks PlaceholderAPI when installed. onDisable drops per-player thirst and
 * closes MySQL, while the static checkSetupWorldGuard and textList hold state shared across these
 * steps.
 */
package almeza.team.thirstbar;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import almeza.team.thirstbar.commands.MainCommand;
import almeza.team.thirstbar.listener.DisableThirstEvent;
import almeza.team.thirstbar.listener.PlayerConsumeItem;
import almeza.team.thirstbar.listener.PlayerJoinQuitEvent;
import almeza.team.thirstbar.manager.UpdateChecker;
import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageData;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StoragePlaceholderApi;
import almeza.team.thirstbar.manager.storages.StorageString;
import almeza.team.thirstbar.manager.storages.worldguardapi.StorageWorldGuard;

public final class ThirstBar extends JavaPlugin {

    /**
     * True only when the server is outside the versions listed in setupWorldGuard and WorldGuard
     * is installed; it is computed in onLoad and again in onEnable.
     */
    public static boolean checkSetupWorldGuard = false;

    /**
     * Static and shared: each update check appends its lines here, then sends the whole list to
     * the console and to the selected players.
     */
    public static final List<String> textList = new ArrayList<>();

    @Override
    public void onEnable() {
        // registerFile runs before refreshData, so the default and template files are on disk
        // before any refresh step runs.
        registerFile();
        refreshData();
        registerCommands();
        registerListeners();
        createThirstOnlinePlayer();
        StorageApi.getMySql().connect();

        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new StoragePlaceholderApi().register();
        }

        if (getConfig().getBoolean(StorageString.checkForUpdatesConfig))
            checkForUpdate();

        // Recomputes checkSetupWorldGuard. Flags are registered only in onLoad, so this never
        // registers them twice.
        setupWorldGuard();
    }

    @Override
    public void onLoad() {
        setupWorldGuard();
        // Flags are added here, before plugins enable, and are skipped whenever the check above
        // came out false.
        if (!checkSetupWorldGuard) return;
        StorageWorldGuard.addFlagThirstBar();
        StorageWorldGuard.registerFlag();
    }

    @Override
    public void onDisable() {
        removeThirstOnlinePlayer();
        StorageApi.getMySql().disconnect();
    }

    private void createThirstOnlinePlayer() {
        // Delayed one tick, so it runs on the main thread after enabling has finished. It gives a
        // thirst entry to every player already online, for example after a reload.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                StorageApi.getPlayerThirstList().createPlayerThirst(player);
            }
        }, 1L);
    }

    private void removeThirstOnlinePlayer() {
        // Drops each online player's thirst entry before onDisable closes the MySQL connection.
        for (Player player : Bukkit.getOnlinePlayers()) {
            StorageApi.getPlayerThirstList().removePlayerThirst(player);
        }
    }

    private void registerCommands() {
        new MainCommand(this, "thirstbar", "tb");
    }

    private void registerListeners() {
        // Each listener is registered against this plugin, so Bukkit removes them when the plugin
        // is disabled.
        List<Listener> list = Arrays.asList(
                new PlayerJoinQuitEvent(), new PlayerConsumeItem(),
                new DisableThirstEvent()
        );

        for (Listener event : list) {
            getServer().getPluginManager().registerEvents(event, this);
        }
    }

    /**
     * saveDefaultConfig copies config.yml only when it is missing. The effect and item files get
     * their template text as UTF-8 bytes through saveCommentYaml, and the players and message
     * files go through createFileDatabase.
     */
    private void registerFile() {
        // Default config file
        saveDefaultConfig();

        // Thirst effect file
        StorageData.getFileThirstEffect().createFileYAML();
        StorageData.getFileThirstEffect().saveCommentYaml(StorageString.getThirstEffectYml().getBytes(StandardCharsets.UTF_8));

        // Custom consumable items file
        StorageData.getFileCustomItemConsume().createFileYAML();
        StorageData.getFileCustomItemConsume().saveCommentYaml(StorageString.getItemConsumeYml().getBytes(StandardCharsets.UTF_8));

        // Player data file
        StorageData.getFilePlayersData().createFileDatabase();
        StorageData.getFilePlayersData().saveFileYAML();

        // Message file
        StorageData.getFileMessage().createFileDatabase();
        StorageData.getFileMessage().copyDefaultYAML();
    }

    private void refreshData() {
        StorageMethod.refreshItemConsume();
        StorageMethod.refreshThirstEffect();
        StorageMethod.refreshDamageThirst();
        StorageMethod.refreshTeleportWorldThirst();
        StorageMethod.refreshReplaceFoodThirst();
        // The disabled-world refresh waits one tick, so it runs after enabling completes instead
        // of inside onEnable; the reload command runs it immediately.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, StorageMethod::refreshDisableWorldThirst, 1L);
    }

    private void checkForUpdate() {
        // The callback compares the published version string by exact equality, so any difference
        // counts as out of date. For example, a local 2.1 against a published 2.0 still yields the
        // out-of-date lines.
        new UpdateChecker(99640).getVersion(latestVersion -> {
            // For example, org.bukkit.craftbukkit.v1_12_R1 gives "v1_12_R1".
            String serverVersion = StorageMethod.getServerVersion();
            // Only players who are both op and hold the admin permission receive the result.
            List<Player> playerList = Bukkit.getOnlinePlayers().stream()
                    .filter(p -> p.isOp() && p.hasPermission(StorageString.permissionAdmin))
                    .collect(Collectors.toList());
            // The listed versions get a plain colored prefix, and every other version gets the
            // title built by formatToHexColor. Both paths send the same lines to the console and
            // then to each selected player.
            switch (serverVersion) {
                case "v1_9_R1": case "v1_9_R2": case "v1_10_R1": case "v1_11_R1": case "v1_12_R1":
                case "v1_13_R1": case "v1_13_R2": case "v1_14_R1": case "v1_15_R1":
                    if (this.getDescription().getVersion().equals(latestVersion)) {
                        textList.add("§b[ThirstBar] §aThere is not a new update available.");
                    } else {
                        textList.add("§b[ThirstBar] §7The plugin version you are using is §4out of date§7!");
                        textList.add("§b[ThirstBar] §7There is a new update available.");
                        textList.add("§b[ThirstBar] §7Download it here: §6https://downloads.example/plugin");
                    }
                    textList.forEach(text -> Bukkit.getConsoleSender().sendMessage(text));
                    playerList.forEach(p -> textList.forEach(p::sendMessage));
                    break;
                default:
                    String textTitle = StorageMethod.formatToHexColor("§7§l[§r#007fff§lT#008afe§lH#0095fe§lI#009ffd§lR#00aafd§lS#00b5fc§lT#17bdf8 #2ec5f3§lB#44ccef§lA#5bd4ea§lR§7§l]");
                    if (this.getDescription().getVersion().equals(latestVersion)) {
                        textList.add(textTitle + " §aThere is not a new update available.");
                    } else {
                        textList.add(textTitle + " §7The plugin version you are using is §4out of date§7!");
                        textList.add(textTitle + " §7There is a new update available.");
                        textList.add(textTitle + " §7Download it here: §6https://downloads.example/plugin");
                    }
                    textList.forEach(text -> Bukkit.getConsoleSender().sendMessage(text));
                    playerList.forEach(p -> textList.forEach(p::sendMessage));
            }
        });
    }

    /**
     * False on the listed versions regardless of WorldGuard; on any other version, true exactly
     * when WorldGuard is installed.
     */
    private void setupWorldGuard() {
        Plugin worldGuard = StorageData.getPlugin().getServer().getPluginManager().getPlugin("WorldGuard");
        // Server implementation version taken from the package name, e.g. v1_12_R1
        String version = StorageMethod.getServerVersion();
        switch (version) {
            case "v1_9_R1": case "v1_9_R2": case "v1_10_R1": case "v1_11_R1": case "v1_12_R1":
                checkSetupWorldGuard = false;
                break;
            default:
                checkSetupWorldGuard = worldGuard != null;
                break;
        }
    }

}
