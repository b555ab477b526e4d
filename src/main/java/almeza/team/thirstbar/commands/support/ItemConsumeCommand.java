/*
 * Gives a configured consumable item, where args[1] names the item and an optional args[2] names
 * the receiver. With exactly two arguments the sender gets the item and needs the load permission.
 * With three or more, the named online player gets it, the sender needs the load-other permission,
 * and further arguments are ignored.
 */
package almeza.team.thirstbar.commands.support;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

import almeza.team.thirstbar.commands.CommandManager;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerItems.ItemConsume;
import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StorageString;

public class ItemConsumeCommand extends CommandManager {

    public ItemConsumeCommand(@NotNull Plugin plugin, @NotNull String name) {
        super(plugin, name);
    }

    @Override
    public void executeCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        if (args.length < 2) {
            StorageString.errorCommandEmptyMessage(sender);
            return;
        }

        // Vanilla entries are reported as undefined, so only custom items can be given. The item
        // check also comes before either permission check.
        ItemConsume itemConsume = StorageApi.getItemConsumeList().getItemConsume(args[1]);
        if (itemConsume == null || itemConsume.isVanilla()) {
            StorageString.errorUndefineItemConsumeMessage(sender);
            return;
        }

        if (args.length == 2) {
            if (StorageMethod.checkNoPermission(sender, StorageString.permissionConsumeLoad)) {
                StorageString.errorHaveNotPermMessage(sender);
                return;
            }
            // The console has no inventory, so it must use the form that names a player.
            if (sender instanceof Player) {
                Player player = (Player) sender;
                player.getInventory().addItem(itemConsume.getItemStack());
                StorageString.loadItemMessage(player, itemConsume.getNameItem());
            }
            else StorageString.errorNeedInputPlayerMessage(sender);
        }

        else {
            if (StorageMethod.checkNoPermission(sender, StorageString.permissionConsumeLoadOther)) {
                StorageString.errorHaveNotPermMessage(sender);
                return;
            }

            Player player = Bukkit.getPlayer(args[2]);
            // Bukkit.getPlayer matches name prefixes, so require an exact online name
            if (player == null || Bukkit.getOnlinePlayers().stream().noneMatch(p -> p.getName().equals(args[2]))) {
                StorageString.errorUndefinedPlayerMessage(sender);
                return;
            }
            // The confirmation message goes to the receiving player, not to the sender.
            player.getInventory().addItem(itemConsume.getItemStack());
            StorageString.loadItemMessage(player, itemConsume.getNameItem());
        }

    }
}
