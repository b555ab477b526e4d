/*
 * Title action. It splits the text at "|" into a title and a subtitle, converts color codes and
 * replaces the player placeholder in each, and then sends them with XSeries Titles on the listed
 * versions or with Player.sendTitle on all others.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute;

import com.cryptomorin.xseries.messages.Titles;

import org.bukkit.entity.Player;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.Action;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionKey;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StorageString;

public class ActionTitle implements Action {
    @Override
    public ActionKey getActionKey() {
        return ActionKey.TITLE;
    }

    @Override
    public String getActionKeyFormat() {
        return getActionKey().getFormatKey();
    }

    @Override
    public void executeTitle(Player player, String text) {
        String title;
        String subTitle = "";
        // The bar is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "Hi|" yields one part and the whole "Hi|", bar included, becomes the title with an empty
        // subtitle.
        if (text.split("\\|").length < 2) {
            title = StorageMethod.formatToHexColor(text).replace(StorageString.replacePlayer, player.getName());
        } else {
            title = StorageMethod.formatToHexColor(text.split("\\|")[0]).replace(StorageString.replacePlayer, player.getName());
            // Only the first two parts are used; text after a second "|" is discarded.
            subTitle = StorageMethod.formatToHexColor(text.split("\\|")[1]).replace(StorageString.replacePlayer, player.getName());
        }

        String version = StorageMethod.getServerVersion();
        switch (version) {
            case "v1_9_R1":
            case "v1_9_R2":
            case "v1_10_R1":
            case "v1_11_R1":
            case "v1_12_R1":
            case "v1_13_R1":
            case "v1_13_R2":
                Titles.sendTitle(player, title, subTitle);
                // The early return keeps the title from being sent a second time by the sendTitle
                // call below.
                return;
            default:
                break;
        }
        player.sendTitle(title, subTitle);
    }
}
