/*
 * One configured action kind: each implementation reports its key and that key's lowercase text.
 * Every execute method defaults to a no-op, so an implementation overrides only the method that
 * matches its key.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect;

import org.bukkit.entity.Player;

public interface Action {

    ActionKey getActionKey();

    String getActionKeyFormat();

    default void executeMessage(Player player, String text) {}

    default void executeCommandConsole(Player player, String command) {}

    default void executeCommandPlayer(Player player, String command) {}

    default void executeTitle(Player player, String text) {}

    /**
     * Takes the handle list instead of a player because a delay only adds to that list's running
     * total.
     */
    default void executeDelay(ActionHandleList actionHandleList, String time) {}

    default void executeSound(Player player, String sound) {}

}
