package almeza.team.thirstbar.manager.playerthirst.filedata;

/**
 * Whether the food bar shows thirst.
 */
public class ReplaceFoodThirst {

    /**
     * Stays false until setEnable is called.
     */
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
