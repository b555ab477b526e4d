/*
 * Holds a fixed action-bar text, an on/off flag that starts enabled, and the int stored through
 * setIdRepeating.
 */
package almeza.team.thirstbar.manager.playerthirst.playerthirstdata;

public class ActionbarData {

    private final String text;
    private boolean enable;
    /**
     * Stays 0 until setIdRepeating is called.
     */
    private int idRepeating;

    public ActionbarData(String text) {
        this.text = text;
        this.enable = true;
    }

    public String getText() {
        return text;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getIdRepeating() {
        return idRepeating;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIdRepeating(int idRepeating) {
        this.idRepeating = idRepeating;
    }
}
