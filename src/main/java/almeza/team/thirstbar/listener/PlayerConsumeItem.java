/*
 * Adds the configured thirst value of a consumed item to the eater's thirst, leaving the consume
 * event itself untouched.
 */
package almeza.team.thirstbar.listener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

import almeza.team.thirstbar.manager.playerthirst.PlayerThirst;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerItems.ItemConsume;
import almeza.team.thirstbar.manager.storages.StorageApi;

public class PlayerConsumeItem implements Listener {

	@EventHandler
	public void onConsume(PlayerItemConsumeEvent e) {

		ItemConsume itemConsume = StorageApi.getItemConsumeList().getItemConsume(e.getItem());
		// Null means the item is not a configured drink, and nothing changes.
		if (itemConsume == null) return;

		PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(e.getPlayer());
		// Players without a thirst record are skipped.
		if (thirst == null) return;

		thirst.setThirstValue(thirst.getThirst().getValue() + itemConsume.getValueConsume());
	}
}
