/*
 * Lazily caches the plugin instance and four CreateFileYaml objects. Each file object is built
 * once from a file name in StorageString and reused on later calls.
 */
package almeza.team.thirstbar.manager.storages;

import org.bukkit.plugin.Plugin;

import almeza.team.thirstbar.ThirstBar;
import almeza.team.thirstbar.database.CreateFileYaml;

public class StorageData {

    private static Plugin plugin;
    private static CreateFileYaml fileThirstEffect;
    private static CreateFileYaml fileCustomItemConsume;
    private static CreateFileYaml filePlayersData;
    private static CreateFileYaml fileMessage;

    private StorageData() {
    }

    public static Plugin getPlugin() {
        // The result is cached, so the lookup runs only on the first call.
        if (plugin==null) plugin = ThirstBar.getPlugin(ThirstBar.class);
        return plugin;
    }

    public static CreateFileYaml getFileThirstEffect() {
        // No reset method exists here, so once created, each file object is kept for the rest of
        // the run.
        if (fileThirstEffect==null) fileThirstEffect = new CreateFileYaml(StorageString.thirstEffectFileName);
        return fileThirstEffect;
    }

    public static CreateFileYaml getFileCustomItemConsume() {
        if (fileCustomItemConsume==null) fileCustomItemConsume = new CreateFileYaml(StorageString.itemConsumeFileName);
        return fileCustomItemConsume;
    }

    public static CreateFileYaml getFilePlayersData() {
        if (filePlayersData==null) filePlayersData = new CreateFileYaml(StorageString.playersDataFileName);
        return filePlayersData;
    }

    public static CreateFileYaml getFileMessage() {
        if (fileMessage==null) fileMessage = new CreateFileYaml(StorageString.messageFileName);
        return fileMessage;
    }

}
