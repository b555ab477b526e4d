/*
 * Root command handler, registered under a name and an alias, that dispatches on the first
 * argument. No argument shows help, and the reload word reloads files, MySQL, settings and every
 * player's thirst entry. The load word hands off to ItemConsumeCommand, and any other word in
 * firstListCommand goes to OptionThirstCommand. Tab completion lists are built once, in the
 * constructor.
 */
package almeza.team.thirstbar.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

import almeza.team.thirstbar.commands.support.ItemConsumeCommand;
import almeza.team.thirstbar.commands.support.OptionThirstCommand;
import almeza.team.thirstbar.manager.playerthirst.PlayerThirst;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerItems.ItemConsume;
import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageData;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StorageString;

public class MainCommand extends CommandManager {

    /**
     * Names of all consumable items except the one equal to itemVanillaConsumeEffect. The list is
     * computed at construction, so it reflects the items loaded at that time.
     */
    private List<String> getAllNameItemConsume() {
        List<ItemConsume> list = StorageApi.getItemConsumeList().getItemConsumeList();
        List<String> names = list.stream().map(ItemConsume::getNameItem).collect(Collectors.toList());
        names.removeIf(StorageString.itemVanillaConsumeEffect::equals);
        return names;
    }

    public MainCommand(@NotNull Plugin plugin, @NotNull String name, @NotNull String alias) {
        super(plugin, name, alias);

        addTabComplete(0, StorageString.firstListCommand);
        addTabComplete(1, StorageString.loadCommand, getAllNameItemConsume());

        registerCommand();
    }

    @Override
    public void executeCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        // Handles only the main name or the compact alias; any other command name returns without
        // output.
        if (!(cmd.getName().equalsIgnoreCase(StorageString.mainCommand)
                || cmd.getName().equalsIgnoreCase(StorageString.mainCompactCommand))) return;

        if (args.length == 0) {
            StorageString.commandMainMessage(sender);
        }

        else if (args[0].equalsIgnoreCase(StorageString.reloadCommand)) {
            // Only admins may reload, and the check runs before anything is reloaded.
            if (StorageMethod.checkNoPermission(sender, StorageString.permissionAdmin)) {
                StorageString.errorHaveNotPermMessage(sender);
                return;
            }
            StorageData.getPlugin().reloadConfig();
            StorageData.getFileThirstEffect().reloadFileYAML();
            StorageData.getFileCustomItemConsume().reloadFileYAML();
            StorageData.getFileMessage().reloadFileYAML();

            // The old connection is closed before renewMySql replaces the instance, and only then
            // does the new instance connect.
            StorageApi.getMySql().disconnect();
            StorageApi.renewMySql();
            StorageApi.getMySql().connect();
            StorageMethod.refreshItemConsume();
            StorageMethod.refreshThirstEffect();
            StorageMethod.refreshDamageThirst();
            StorageMethod.refreshTeleportWorldThirst();
            StorageMethod.refreshReplaceFoodThirst();
            // Unlike at startup, the disabled-world refresh runs immediately here rather than one
            // tick later.
            StorageMethod.refreshDisableWorldThirst();

            // The loop works on a copy because each pass removes from and adds to the stored list.
            List<PlayerThirst> playerThirstList = new ArrayList<>(StorageApi.getPlayerThirstList().getPlayerThirstList());
            for (int i = 0; i < playerThirstList.size(); i++) {
                PlayerThirst thirst = playerThirstList.get(i);
                // Each entry is replaced by a new one that keeps the old value; for example, a
                // player at 7.5 gets a fresh entry set back to 7.5.
                double thirstValueOld = thirst.getThirst().getValue();

                StorageApi.getPlayerThirstList().removePlayerThirst(thirst);
                PlayerThirst newThirst = StorageApi.getPlayerThirstList().createPlayerThirst(thirst.getPlayer());
                newThirst.setThirstValue(thirstValueOld);
            }

            StorageString.commandReloadMessage(sender);
        }

        else if (args[0].equalsIgnoreCase(StorageString.loadCommand)) {
            ItemConsumeCommand itemConsume = new ItemConsumeCommand(getPlugin(), getName());
            itemConsume.executeCommand(sender, cmd, label, args);
        }

        else if (StorageString.firstListCommand.stream().anyMatch(option -> args[0].equalsIgnoreCase(option))) {
            OptionThirstCommand optionThirst = new OptionThirstCommand(getPlugin(), getName());
            optionThirst.onCommand(sender, cmd, label, args);
        }
    }

}
