/*
 * Carries a player's thirst value across sessions. On join it builds a fresh PlayerThirst from
 * config. It then restores the saved value from MySQL when connected, or otherwise from the
 * in-memory ThirstValue list, and drops the local entry. On quit it saves the current value to the
 * same backend, resets to maximum and unregisters the player. A respawn refills thirst to its
 * maximum.
 */
package almeza.team.thirstbar.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

import almeza.team.thirstbar.ThirstBar;
import almeza.team.thirstbar.manager.playerthirst.PlayerThirst;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerThirstValue.ThirstValue;
import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageString;
import almeza.team.thirstbar.manager.storages.mysql.MySqlManager;

public class PlayerJoinQuitEvent implements Listener {

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {

		Player player = e.getPlayer();
		// Operators and holders of the admin permission get the plugin's text lines on every join.
		if (player.isOp() || player.hasPermission(StorageString.permissionAdmin)) ThirstBar.textList.forEach(player::sendMessage);

		PlayerThirst thirst = StorageApi.getPlayerThirstList().createPlayerThirst(player);

		if (StorageApi.getMySql().isConnected()) {
			// setThirstValue returns early for a disabled PlayerThirst, so the saved value is
			// written straight into ThirstData and the bar and effect refreshes are skipped.
			if (thirst.isDisable()) thirst.getThirst().setValue(MySqlManager.getThirstValue(player));
			else thirst.setThirstValue(MySqlManager.getThirstValue(player));
		}
		else {
			ThirstValue thirstValue = StorageApi.getThirstValueList().getThirstValue(player);
			// With no saved local entry, the player keeps the value set at creation, and there is
			// nothing to remove.
			if (thirstValue == null) return;
			if (thirst.isDisable()) thirst.getThirst().setValue(thirstValue.getValue());
			else thirst.setThirstValue(thirstValue.getValue());
		}
		// In the MySQL branch this also discards any stale local entry.
		StorageApi.getThirstValueList().removeThirstValue(player);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {

		Player player = e.getPlayer();

		PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(player);

		// The value must be saved before the reset below; otherwise the stored value would always
		// be the maximum.
		if (StorageApi.getMySql().isConnected()) MySqlManager.setThirstValue(player, thirst.getThirst().getValue());
		else StorageApi.getThirstValueList().createThirstValue(player, thirst.getThirst().getValue());

		// Unless the PlayerThirst is disabled, this resets the value and also clears any active
		// thirst effect and refreshes the bars before tracking stops.
		thirst.setThirstValue(thirst.getThirst().getMax());
		StorageApi.getPlayerThirstList().removePlayerThirst(thirst);
	}

	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {

		PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(e.getPlayer());
		// Written directly, this skips both disable checks and the refreshes; the display catches
		// up on the next repeating or action bar tick.
		thirst.getThirst().setValue(thirst.getThirst().getMax());
	}
}
