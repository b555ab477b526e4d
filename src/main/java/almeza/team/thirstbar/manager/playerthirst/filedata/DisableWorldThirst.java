/*
 * Keeps the loaded Bukkit worlds where thirst is turned off, plus two flags for hiding the boss
 * bar and the action bar. Names are resolved to World objects once, in addWorldIgnore. Later
 * checks scan that list by name or by World equality. Both flags stay false until their setters
 * are called.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.jetbrains.annotations.Nullable;

public class DisableWorldThirst {

    private final List<World> worldList;
    private boolean hideBossBar;
    private boolean hideActionBar;

    public DisableWorldThirst() {
        this.worldList = new ArrayList<>();
    }

    /**
     * Returns null and stores nothing when no world with this name is loaded. Adding the same name
     * twice stores the world twice.
     */
    public World addWorldIgnore(String name) {
        World world = Bukkit.getWorld(name);
        if (world == null) return null;
        worldList.add(world);
        return world;
    }

    @Nullable
    public World getWorld(String name) {
        return worldList.stream().filter(w -> w.getName().equals(name)).findAny().orElse(null);
    }

    /**
     * Tests membership with World.equals rather than returning a world.
     */
    public boolean getWorld(World world) {
        return worldList.stream().anyMatch(w -> w.equals(world));
    }

    /**
     * Hands out the backing list itself, so changes made by callers alter this object's state.
     */
    public List<World> getWorldList() {
        return worldList;
    }

    public boolean isHideActionBar() {
        return hideActionBar;
    }

    public boolean isHideBossBar() {
        return hideBossBar;
    }

    public void setHideActionBar(boolean hideActionBar) {
        this.hideActionBar = hideActionBar;
    }

    public void setHideBossBar(boolean hideBossBar) {
        this.hideBossBar = hideBossBar;
    }
}
