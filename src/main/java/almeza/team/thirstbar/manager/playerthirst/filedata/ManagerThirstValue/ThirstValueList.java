/*
 * Stores ThirstValue entries and finds or removes them by comparing player UUIDs.
 */
package almeza.team.thirstbar.manager.playerthirst.filedata.ManagerThirstValue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class ThirstValueList {

    private final List<ThirstValue> thirstValueList = new ArrayList<>();

    /**
     * Does not check for an existing entry, so creating twice for one player leaves two entries,
     * and lookup and removal then act on only one of them.
     */
    public ThirstValue createThirstValue(Player player, double value) {
        ThirstValue thirstValue = new ThirstValue(player,value);
        this.thirstValueList.add(thirstValue);
        return thirstValue;
    }

    public void removeThirstValue(Player player) {
        // When the player has no entry, the lookup gives null and remove(null) leaves the list
        // unchanged.
        this.thirstValueList.remove(this.getThirstValue(player));
    }

    public ThirstValue getThirstValue(Player player) {
        return this.thirstValueList.stream().filter(t -> t.getUuid().equals(player.getUniqueId())).findAny().orElse(null);
    }

    public List<ThirstValue> getThirstValueList() {
        return this.thirstValueList;
    }


}
