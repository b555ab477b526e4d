/*
 * Listens for world changes and player movement to keep each tracked player's thirst in line with
 * per-world and per-flag rules. On a world change, if the teleport refill feature is enabled,
 * thirst is refilled to its maximum, and the world-disable state is checked again through
 * StorageMethod. Every move runs the flag-disable check. The world-change handlers skip players
 * with no tracked PlayerThirst.
 */
package almeza.team.thirstbar.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerMoveEvent;

import almeza.team.thirstbar.manager.playerthirst.PlayerThirst;
import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageMethod;

public class DisableThirstEvent implements Listener {

	@EventHandler
	public void onTeleportRegenWorld(PlayerChangedWorldEvent e) {

		Player player = e.getPlayer();
		boolean enable = StorageApi.getTeleportWorldThirst().isEnable();
		if (!enable) return;

		PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(player);
		if (thirst == null) return;

		// The refill goes through setThirstValue, so it changes nothing while the PlayerThirst is
		// disabled; otherwise it also refreshes the boss bar, action bar and thirst effect.
		thirst.setThirstValue(thirst.getThirst().getMax());
	}

	@EventHandler
	public void onTeleportWorldDisable(PlayerChangedWorldEvent e) {

		Player player = e.getPlayer();

		PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(player);
		if (thirst == null) return;

		// This runs on every world change, whether or not the refill feature is enabled.
		StorageMethod.setPlayerThirstWorldDisable(thirst);
	}

	@EventHandler
	public void onMoveToRegionDisable(PlayerMoveEvent e) {

		Player player = e.getPlayer();

		PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(player);
		// This runs on every move event, including those that only turn the head.
		StorageMethod.setPlayerThirstFlagDisable(thirst);
	}
}
