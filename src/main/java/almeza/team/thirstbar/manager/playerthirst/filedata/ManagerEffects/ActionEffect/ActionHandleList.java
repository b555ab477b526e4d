/*
 * Holds the handles built from a list of configured lines, kept in insertion order. It also holds
 * a running delay total that delay actions add to through addTimeDelayMain.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect;

import java.util.ArrayList;
import java.util.List;

public class ActionHandleList {

    private final List<ActionHandle> actionHandleList;
    private long timeDelayMain;

    public ActionHandleList() {
        this.actionHandleList = new ArrayList<>();
        this.timeDelayMain = 0;
    }

    public ActionHandleList(List<String> listText) {
        this();
        addActionHandle(listText);
    }

    public void addActionHandle(List<String> listText) {
        // Every line gets a handle, including unparseable ones; those stay in the list with isNull
        // true.
        listText.forEach(t -> actionHandleList.add(new ActionHandle(t)));
    }

    public List<ActionHandle> getActionHandleList() {
        return actionHandleList;
    }

    public long getTimeDelayMain() {
        return timeDelayMain;
    }

    public void setTimeDelayMain(long timeDelayMain) {
        this.timeDelayMain = timeDelayMain;
    }

    public void addTimeDelayMain(long timeDelayMain) {
        // A negative amount is clamped to 0, so adding can never lower the total.
        // setTimeDelayMain, by contrast, accepts any value.
        if (timeDelayMain < 0) timeDelayMain = 0;
        this.timeDelayMain += timeDelayMain;
    }
}
