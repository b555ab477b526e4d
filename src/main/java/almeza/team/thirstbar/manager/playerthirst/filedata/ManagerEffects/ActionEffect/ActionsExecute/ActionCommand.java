/*
 * Console action. It substitutes the player's name for the StorageString placeholder, then
 * dispatches the resulting command from the server console sender, so it runs with console
 * authority rather than the player's.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.Action;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionKey;
import almeza.team.thirstbar.manager.storages.StorageString;

public class ActionCommand implements Action {
    @Override
    public ActionKey getActionKey() {
        return ActionKey.CONSOLE;
    }

    @Override
    public String getActionKeyFormat() {
        return getActionKey().getFormatKey();
    }

    @Override
    public void executeCommandConsole(Player player, String command) {
        // String.replace swaps every occurrence of the placeholder, not only the first.
        command = command.replace(StorageString.replacePlayer, player.getName());
        Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
    }
}
