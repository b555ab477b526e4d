/*
 * The six action kinds. getFormatKey gives the lowercase name that bracketed keys are matched
 * against, e.g. MESSAGE becomes "message".
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect;

public enum ActionKey {

    MESSAGE,
    TITLE,
    DELAY,
    CONSOLE,
    PLAYER,
    SOUND;

    public String getFormatKey()  {
        return name().toLowerCase();
    }
}
