/*
 * Message action. It converts color codes with formatToHexColor, replaces the player placeholder
 * with the player's name, and sends the result to that player as a chat message.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute;

import org.bukkit.entity.Player;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.Action;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionKey;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StorageString;

public class ActionMessage implements Action {

    @Override
    public ActionKey getActionKey() {
        return ActionKey.MESSAGE;
    }

    @Override
    public String getActionKeyFormat() {
        return getActionKey().getFormatKey();
    }

    @Override
    public void executeMessage(Player player, String text) {
        // Formatting runs before substitution, so characters in the player's name are never passed
        // through formatToHexColor.
        text = StorageMethod.formatToHexColor(text).replace(StorageString.replacePlayer, player.getName());
        player.sendMessage(text);
    }
}
