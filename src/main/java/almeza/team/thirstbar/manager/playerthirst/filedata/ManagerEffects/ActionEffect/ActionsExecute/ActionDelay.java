/*
 * Delay action. It schedules nothing itself; it only adds the parsed number to the owning list's
 * running delay total, leaving any use of that total to the list's holder.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.Action;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionHandleList;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionKey;
import almeza.team.thirstbar.manager.storages.StorageMethod;

public class ActionDelay implements Action {

    @Override
    public ActionKey getActionKey() {
        return ActionKey.DELAY;
    }

    @Override
    public String getActionKeyFormat() {
        return getActionKey().getFormatKey();
    }

    @Override
    public void executeDelay(ActionHandleList actionHandleList, String time) {
        // Text that fails checkFormatStringToLong adds 0, leaving the total unchanged. "20" adds
        // 20, and a negative number is clamped to 0 by addTimeDelayMain.
        if (!StorageMethod.checkFormatStringToLong(time)) actionHandleList.addTimeDelayMain(0);
        else actionHandleList.addTimeDelayMain(Long.parseLong(time));
    }
}
