package almeza.team.thirstbar.manager.playerthirst.filedata;

/**
 * Whether thirst is refilled when a player changes world.
 */
public class TeleportWorldThirst {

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
