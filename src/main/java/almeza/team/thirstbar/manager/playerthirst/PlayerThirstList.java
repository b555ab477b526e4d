/*
 * Keeps the registry of tracked PlayerThirst objects and builds each one from the plugin config.
 * createPlayerThirst fills in thirst, boss bar, action bar and the repeating task, applies the
 * world-disable check, then registers and refreshes the entry. Each interval, the repeating task
 * lowers thirst by the reduce amount, damages the player at zero and can mirror thirst onto the
 * food bar; creative and spectator players are kept full. removePlayerThirst resets to maximum,
 * hides the bar, cancels both tasks and unregisters the entry. Lookups scan the list by UUID.
 */
package almeza.team.thirstbar.manager.playerthirst;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageData;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StorageString;

public class PlayerThirstList {

	@Getter
	private final List<PlayerThirst> playerThirstList = new ArrayList<>();

	public PlayerThirst createPlayerThirst(Player player) {

		PlayerThirst thirst = new PlayerThirst(player);
		// Thirst must be set first, because the boss bar title placeholders read its value,
		// maximum and reduce amount.
		setThirstFromConfig(thirst);
		setBossbarFromConfig(thirst);
		setActionbarFromConfig(thirst);
		setRepeatingFromConfig(thirst);

		// Disable is cleared before the world check, which may set it again.
		thirst.setDisable(false);
		StorageMethod.setPlayerThirstWorldDisable(thirst);

		playerThirstList.add(thirst);
		StorageMethod.refreshPlayersData(thirst);

		return thirst;
	}

	public void removePlayerThirst(PlayerThirst thirst) {

		// The reset runs while the bar and tasks still exist, so the effects and display are
		// refreshed at maximum first.
		thirst.setThirstValue(thirst.getThirst().getMax());
		removeBossbar(thirst);
		removeActionBar(thirst);
		removeRepeating(thirst);

		playerThirstList.remove(thirst);
	}

	public void removePlayerThirst(Player player) {

		PlayerThirst thirst = getPlayerThirst(player);
		// Disable is cleared so the reset to maximum in the other overload is not skipped.
		thirst.setDisable(false);

		removePlayerThirst(thirst);
	}

	public PlayerThirst getPlayerThirst(Player player) {
		// Returns null when the player is not tracked.
		return playerThirstList.stream().filter(t -> t.getUuid().equals(player.getUniqueId())).findAny().orElse(null);
	}

	public void setThirstFromConfig(PlayerThirst thirst) {

		FileConfiguration file = StorageData.getPlugin().getConfig();

		// Bukkit returns 0 for a missing double path, so a missing maximum or reduce amount
		// becomes 0.
		double max    = file.getDouble(StorageString.thirstConfig + "." + StorageString.maxThirstConfig);
		double reduce = file.getDouble(StorageString.thirstConfig + "." + StorageString.reduceThirstConfig);
		thirst.setThirst(max, reduce);
	}

	public void setBossbarFromConfig(PlayerThirst thirst) {

		FileConfiguration file = StorageData.getPlugin().getConfig();

		String title = file.getString(StorageString.bossbarConfig + "." + StorageString.titleBossbarConfig);
		String titleOrigin = title;
		String colorString = file.getString(StorageString.bossbarConfig + "." + StorageString.colorBossbarConfig);
		String styleString = file.getString(StorageString.bossbarConfig + "." + StorageString.styleBossbarConfig);
		if (title != null && !title.equals("")) title = StorageMethod.formatToHexColor(title);
		// A missing or empty color or style falls back to its default string.
		if (colorString == null || colorString.equals("")) colorString = StorageString.colorBossbarDefault;
		if (styleString == null || styleString.equals("")) styleString = StorageString.styleBossbarDefault;

		title = StorageMethod.formatToHexColor(title)
				.replace(StorageString.replaceThirstValue,    String.valueOf(thirst.getThirst().getValue()))
				.replace(StorageString.replaceThirstMax,      String.valueOf(thirst.getThirst().getMax()))
				.replace(StorageString.replaceThirstDecrease, String.valueOf(thirst.getThirst().getReduce()));

		BarColor barColor;
		// Names that fail validation also fall back to the default, so valueOf only receives a
		// checked name or the default.
		if (!StorageMethod.checkColorBossbarByString(colorString)) barColor = BarColor.valueOf(StorageString.colorBossbarDefault.toUpperCase());
		else barColor = BarColor.valueOf(colorString.toUpperCase());

		BarStyle barStyle;
		if (!StorageMethod.checkStyleBossbarByString(styleString)) barStyle = BarStyle.valueOf(StorageString.styleBossbarDefault.toUpperCase());
		else barStyle = BarStyle.valueOf(styleString.toUpperCase());

		// The raw title is kept as the template; the displayed title has placeholders filled in
		thirst.setBossbar(barColor, barStyle, titleOrigin);
		thirst.getBossbar().setTitle(title);

		// A missing enable key reads as false, which detaches the player and marks the bar
		// disabled.
		boolean enable = file.getBoolean(StorageString.bossbarConfig + "." + StorageString.enableBossbarConfig);
		if (enable) thirst.getBossbar().getBossBar().addPlayer(thirst.getPlayer());
		else { removeBossbar(thirst); thirst.getBossbar().setEnable(false); }
	}

	public void setActionbarFromConfig(PlayerThirst thirst) {

		FileConfiguration file = StorageData.getPlugin().getConfig();

		boolean enable = file.getBoolean(StorageString.actionbarConfig + "." + StorageString.enableActionbarConfig);
		// A disabled action bar gets empty text and no repeating task, so there is nothing to
		// cancel on removal.
		if (!enable) { thirst.setActionbar(""); thirst.getActionbar().setEnable(false); return; }

		String text = file.getString(StorageString.actionbarConfig + "." + StorageString.titleActionbarConfig);
		thirst.setActionbar(text);
		thirst.getActionbar().setEnable(true);

		long time = file.getLong(StorageString.thirstConfig + "." + StorageString.timeThirstConfig);
		// The action bar refresh interval is derived from the thirst interval by
		// calDivideTimeActionBar.
		time = StorageMethod.calDivideTimeActionBar(time);

		int id = Bukkit.getScheduler().scheduleSyncRepeatingTask(StorageData.getPlugin(), thirst::refreshActionBar, 0L, time);
		thirst.getActionbar().setIdRepeating(id);
	}

	public void setRepeatingFromConfig(PlayerThirst thirst) {

		FileConfiguration file = StorageData.getPlugin().getConfig();

		long time = file.getLong(StorageString.thirstConfig + "." + StorageString.timeThirstConfig);
		// A zero or negative interval falls back to 20 ticks, which is one second at the normal
		// tick rate.
		if (time <= 0) time = 20;

		Runnable runnable = getRunnable(thirst);

		int id = Bukkit.getScheduler().scheduleSyncRepeatingTask(StorageData.getPlugin(), runnable, 0L, time);
		thirst.setRepeating(id, runnable, time);
	}

	private Runnable getRunnable(PlayerThirst thirst) {

		return () -> {

			// Dead players and players in ignored worlds neither lose nor regain thirst on this
			// tick.
			if (thirst.getPlayer().isDead()) return;
			if (StorageMethod.checkPlayerInWorldIgnore(thirst.getPlayer())) return;

			if (!thirst.getPlayer().getGameMode().equals(GameMode.CREATIVE) && !thirst.getPlayer().getGameMode().equals(GameMode.SPECTATOR)) {

				// For example, a value of 10 with a reduce amount of 0.5 becomes 9.5; nothing here
				// stops it from going below zero.
				thirst.setThirstValue(thirst.getThirst().getValue() - thirst.getThirst().getReduce());
				executeDamageThirst(thirst);
				executeReplaceFood(thirst);
			}
			else {

				thirst.setThirstValue(thirst.getThirst().getMax());
			}
		};
	}

	public void executeDamageThirst(PlayerThirst thirst) {

		if (thirst.getThirst().getValue() > 0) return;

		// A tiny hit plays the damage effect; the actual loss is applied through setHealth
		thirst.getPlayer().damage(0.000000001D);
		// Health drops by the reduce amount, clamped at 0; for example, 3 health with a reduce
		// amount of 5 leaves 0.
		thirst.getPlayer().setHealth(Math.max(0, thirst.getPlayer().getHealth() - thirst.getThirst().getReduce()));
	}

	public void executeReplaceFood(PlayerThirst thirst) {

		if (!StorageApi.getReplaceFoodThirst().isEnable()) return;
		// The int cast truncates; for example, a value of 7.5 with a max of 20 gives 7 food.
		thirst.getPlayer().setFoodLevel((int) (20 * thirst.getThirst().getValue() / thirst.getThirst().getMax()));
	}

	public void removeBossbar(PlayerThirst thirst) {

		// The player is matched by name and removed only if the bar is enabled and currently shows
		// them.
		if (thirst.getBossbar().isEnable() && thirst.getBossbar().getBossBar().getPlayers().stream().anyMatch(p -> p.getName().equals(thirst.getPlayer().getName())))
			thirst.getBossbar().getBossBar().removePlayer(thirst.getPlayer());
	}

	public void removeActionBar(PlayerThirst thirst) {

		if (!thirst.getActionbar().isEnable()) return;

		Bukkit.getScheduler().cancelTask(thirst.getActionbar().getIdRepeating());
		// A single space overwrites the last action bar text that was shown.
		StorageMethod.showActionBarMessage(thirst.getPlayer(), " ");
	}

	public void removeRepeating(PlayerThirst thirst) {

		// This stops the thirst task; the action bar task is cancelled separately in
		// removeActionBar.
		Bukkit.getScheduler().cancelTask(thirst.getRepeating().getId());
	}
}
