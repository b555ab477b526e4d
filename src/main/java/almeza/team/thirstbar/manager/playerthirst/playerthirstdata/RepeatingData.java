/*
 * Records a scheduler task id together with a runnable and a time, and cancels that task by its
 * id.
 */
package almeza.team.thirstbar.manager.playerthirst.playerthirstdata;

import org.bukkit.Bukkit;

public class RepeatingData {

    private int id;
    private long time;
    private Runnable runnable;

    /**
     * Leaves id at 0 and runnable null until the setters are called.
     */
    public RepeatingData() {

    }

    public RepeatingData(int id, Runnable runnable, long time) {
        this.id = id;
        this.runnable = runnable;
        this.time = time;
    }

    public void stopRepeating() {
        // Uses the id stored at the moment of the call, so setId must already hold the scheduled
        // task's id.
        Bukkit.getScheduler().cancelTask(this.id);
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
