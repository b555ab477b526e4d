/*
 * Parses one configured line such as "[message] Hello" into three parts: an ActionKey, the text
 * after the first "]", and a new Action chosen by that key. The constructor runs the three private
 * parsers in a fixed order, and each writes its field directly. If any one fails, all three are
 * cleared, so callers test isNull before using the getters.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect;

import javax.annotation.Nullable;

import org.apache.commons.lang.StringUtils;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute.ActionCommand;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute.ActionDelay;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute.ActionMessage;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute.ActionPlayer;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute.ActionSound;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionsExecute.ActionTitle;

public class ActionHandle {

    private ActionKey actionKey;
    private Action action;
    private String textExecute;

    /**
     * The order matters: setAction reads the actionKey field that setActionKey has just written,
     * so swapping these calls would always leave the action null.
     */
    public ActionHandle(String text) {
        ActionKey parsedKey = setActionKey(text);
        String parsedText = setTextExecute(text);
        Action parsedAction = setAction();

        // Clearing all three fields means a handle never keeps a key without text, or text without
        // an action.
        if (parsedKey == null || parsedText == null || parsedAction == null) {
            actionKey = null;
            action = null;
            textExecute = null;
        }
    }

    public boolean isNull() {
        return actionKey == null || action == null || textExecute == null;
    }


    @Nullable
    public ActionKey getActionKey() {
        return actionKey;
    }

    @Nullable
    public Action getAction() {
        return action;
    }

    @Nullable
    public String getTextExecute() {
        return textExecute;
    }

    private ActionKey setActionKey(String text) {
        // Takes the text between the first "[" and the next "]", or null if either is missing. For
        // example "[ Sound ] X" gives " Sound ", which trims to "Sound" and matches "sound"
        // regardless of case.
        String key = StringUtils.substringBetween(text, "[", "]");

        if (key == null) return null;
        key = key.trim();
        for (ActionKey ak : ActionKey.values()) {
            if (key.equalsIgnoreCase(ak.getFormatKey())) {
                this.actionKey = ak;
                return ak;
            }
        }
        return null;
    }

    private String setTextExecute(String text) {
        // String.split drops trailing empty parts, so "[delay]" yields one part and is rejected.
        // "[delay]  " yields two parts, passes, and becomes empty text after trimming.
        if (text.split("]").length < 2) {
            return null;
        }
        // Only the first "]" ends the key, so later "]" characters stay part of the executed text.
        textExecute = StringUtils.substringAfter(text, "]");
        if (textExecute == null) {
            return null;
        }
        textExecute = textExecute.trim();
        return textExecute;
    }

    /**
     * Builds a fresh Action per handle from the key; the switch covers all six constants, so the
     * final null is reached only when the key is null.
     */
    private Action setAction() {
        if (actionKey == null) return null;
        switch (actionKey) {
            case MESSAGE:
                action = new ActionMessage();
                return action;
            case DELAY:
                action = new ActionDelay();
                return action;
            case TITLE:
                action = new ActionTitle();
                return action;
            case PLAYER:
                action = new ActionPlayer();
                return action;
            case CONSOLE:
                action = new ActionCommand();
                return action;
            case SOUND:
                action = new ActionSound();
                return action;
        }
        return null;
    }
}
