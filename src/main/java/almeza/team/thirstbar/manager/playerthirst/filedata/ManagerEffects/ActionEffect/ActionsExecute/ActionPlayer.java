/*
 * Player action. It replaces the placeholder with the player's name and has the player perform the
 * command, so the player's own permissions decide whether it runs.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute;

import org.bukkit.entity.Player;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.Action;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionKey;
import almeza.team.thirstbar.manager.storages.StorageString;

public class ActionPlayer implements Action {
    @Override
    public ActionKey getActionKey() {
        return ActionKey.PLAYER;
    }

    @Override
    public String getActionKeyFormat() {
        return getActionKey().getFormatKey();
    }

    @Override
    public void executeCommandPlayer(Player player, String command) {
        player.performCommand(command.replace(StorageString.replacePlayer, player.getName()));
    }
}
