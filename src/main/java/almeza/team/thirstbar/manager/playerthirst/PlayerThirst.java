/*
 * Holds one player's thirst state, keyed by UUID: the value, maximum and reduce amount, plus the
 * boss bar, action bar, repeating task and the currently applied effect. setThirstValue is the
 * central path. It applies the value unless disabled, then refreshes the boss bar progress and
 * title, the action bar text and the threshold effect. Effects are looked up by thirst value in
 * the shared effect list. Switching effects removes the old potions and restores the saved bar
 * color, then applies the new potions, bar color and scheduled actions. The Player is resolved
 * from the UUID on each use, so it is null once the player is offline.
 */
package almeza.team.thirstbar.manager.playerthirst;

import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.Action;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionHandle;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionHandleList;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionKey;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ThirstEffect;
import almeza.team.thirstbar.manager.playerthirst.playerthirstdata.ActionbarData;
import almeza.team.thirstbar.manager.playerthirst.playerthirstdata.BossbarData;
import almeza.team.thirstbar.manager.playerthirst.playerthirstdata.EffectsData;
import almeza.team.thirstbar.manager.playerthirst.playerthirstdata.RepeatingData;
import almeza.team.thirstbar.manager.playerthirst.playerthirstdata.ThirstData;
import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageData;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StorageString;

/**
 * Lombok generates getters for every field; only disable gets a generated setter, while the other
 * setters below build new data objects.
 */
@Getter
public class PlayerThirst {

	private final UUID uuid;
	private ThirstData thirst;
	private EffectsData effects;
	private RepeatingData repeating;
	private BossbarData bossbar;
	private ActionbarData actionbar;
	/**
	 * When true, setThirstValue ignores every change, including resets to maximum.
	 */
	@Setter
	private boolean disable;

	/**
	 * Only the UUID and effect data are set here; thirst, boss bar, action bar and repeating stay
	 * null until their setters run, as PlayerThirstList.createPlayerThirst does.
	 */
	public PlayerThirst(Player player) {

		uuid = player.getUniqueId();
		effects = new EffectsData();
	}

	private PlayerThirst(Player player, double valueMax, double valueReduce) {

		this(player);
		thirst = new ThirstData(valueMax, valueReduce);
	}

	public PlayerThirst(Player player, double valueMax, double valueReduce, BarColor barColor, double barValue, BarStyle barStyle, String barTitle) {

		this(player, valueMax, valueReduce);
		bossbar = new BossbarData(barColor, barValue, barStyle, barTitle);
	}

	public PlayerThirst(Player player, double valueMax, double valueReduce, BossBar bossBar) {

		this(player, valueMax, valueReduce);
		bossbar = new BossbarData(bossBar);
	}

	/**
	 * Returns null when the player is offline.
	 */
	public Player getPlayer() {
		return Bukkit.getPlayer(uuid);
	}

	public void setActionbar(String text) {
		actionbar = new ActionbarData(text);
	}

	public void setThirst(double valueMax, double valueReduce) {
		thirst = new ThirstData(valueMax, valueReduce);
	}

	public void setBossbar(BarColor barColor, BarStyle barStyle, String barTitle) {
		// A new bar always starts full, with progress 1.
		this.bossbar = new BossbarData(barColor, 1, barStyle, barTitle);
	}

	public void setEffects() {
		effects = new EffectsData();
	}

	/**
	 * The task id is kept so the repeating task can be cancelled later.
	 */
	public void setRepeating(int id, Runnable runnable, long time) {
		repeating = new RepeatingData(id, runnable, time);
	}

	public void setThirstValue(double value) {

		if (isDisable()) return;

		// A disabled ThirstData pins the value at maximum but still refreshes; for example, with a
		// max of 20 and 5 passed in, the value becomes 20.
		if (getThirst().isDisable()) getThirst().setValue(getThirst().getMax());
		else getThirst().setValue(value);

		refreshBossbarValue();
		refreshActionBar();
		refreshThirstEffect();
	}

	public void refreshBossbarValue() {

		if (!getBossbar().isEnable()) return;

		// Progress is the value divided by the maximum; for example, 15 of 20 gives 0.75.
		getBossbar().setValue(getThirst().getValue() / getThirst().getMax());
		String title = getBossbar().getTitle();

		// Placeholders are filled with String.valueOf of doubles, so a value of 15 appears as
		// "15.0".
		getBossbar().setTitle(StorageMethod.formatToHexColor(title)
				.replace(StorageString.replaceThirstValue,    String.valueOf(getThirst().getValue()))
				.replace(StorageString.replaceThirstMax,      String.valueOf(getThirst().getMax()))
				.replace(StorageString.replaceThirstDecrease, String.valueOf(getThirst().getReduce())));
	}

	public void refreshThirstEffect() {

		if (getEffects().isImmune()) return;

		String nameEffect = getEffects().getNameEffect();
		// The effect is chosen by the current thirst value from the list shared by all players.
		ThirstEffect thirstEffect = StorageApi.getThirstEffectList().getThirstEffect(getThirst().getValue());

		if (thirstEffect == null && nameEffect == null) return;
		// If no effect matches but one is active, the active one is removed.
		if (thirstEffect == null && !nameEffect.equals("")) { removeThirstEffect(nameEffect); return; }

		// A null name is treated as an empty string from here, so the comparison below never sees
		// null.
		if (nameEffect == null) nameEffect = "";
		// If a different effect matches, the old one is removed before the new one is added; if
		// the same effect matches, nothing changes.
		if (thirstEffect != null && !thirstEffect.getNameEffect().equals(nameEffect)) {

			if (!nameEffect.equals("")) removeThirstEffect(nameEffect);
			addThirstEffect(thirstEffect);
		}
	}

	public void refreshActionBar() {

		String text = getActionbar().getText();

		// A missing text sends an empty action bar instead of skipping the send.
		if (text == null) text = "";
		else text = StorageMethod.formatToHexColor(text)
				.replace(StorageString.replaceThirstValue, String.valueOf(getThirst().getValue()))
				.replace(StorageString.replaceThirstMax,   String.valueOf(getThirst().getMax()))
				.replace(StorageString.replaceThirstDecrease, String.valueOf(getThirst().getReduce()));

		StorageMethod.showActionBarMessage(getPlayer(), text);
	}

	private void removeThirstEffect(String nameEffect) {

		// The stored name is resolved back to its effect so the right potion types can be removed.
		ThirstEffect thirstEffectOld = StorageApi.getThirstEffectList().getThirstEffect(nameEffect);
		for (PotionEffect effect : thirstEffectOld.getPotionEffectList()) getPlayer().removePotionEffect(effect.getType());
		getEffects().setNameEffect(null);

		// The saved color is cleared after restoring, so a later removal cannot restore it a
		// second time.
		if (getEffects().getBarColor() != null) { getBossbar().setColor(getEffects().getBarColor()); getEffects().setBarColor(null); }
	}

	private void addThirstEffect(ThirstEffect thirstEffect) {

		getPlayer().addPotionEffects(thirstEffect.getPotionEffectList());
		getEffects().setNameEffect(thirstEffect.getNameEffect());

		// Remember the previous bar color so it can be restored when the effect ends
		if (thirstEffect.getBarColor() != null) { getEffects().setBarColor(getBossbar().getColor()); getBossbar().setColor(thirstEffect.getBarColor()); }
		// Actions run only when the effect defines a handle list.
		if (thirstEffect.getActionHandleList() != null) executeActionEffect(thirstEffect);
	}

	private void executeActionEffect(ThirstEffect thirstEffect) {

		ActionHandleList actionHandles = thirstEffect.getActionHandleList();

		List<ActionHandle> actionHandleList = actionHandles.getActionHandleList();

		// Entries are handled in list order, one tick later. A DELAY entry runs before the entries
		// after it schedule themselves. Each run starts with zero main delay when its task runs, as
		// the delay is shared by every player entering this effect.
		Bukkit.getScheduler().runTaskLater(StorageData.getPlugin(), () -> { actionHandles.setTimeDelayMain(0); actionHandleList.forEach(actionHandle -> {

			ActionKey actionKey = actionHandle.getActionKey();
			Action action = actionHandle.getAction();
			// These checks run when the one-tick task fires, not when each delayed action runs
			// later.
			if (getPlayer() == null || actionKey == null || action == null) return;

			switch (actionKey) {

				case DELAY: action.executeDelay(actionHandles, actionHandle.getTextExecute()); break;
				case MESSAGE:

					// The delay is read at scheduling time, so each action waits for whatever
					// earlier DELAY entries in this pass have set as the main delay.
					Bukkit.getScheduler().scheduleSyncDelayedTask(StorageData.getPlugin(), () -> action.executeMessage(getPlayer(), actionHandle.getTextExecute()), actionHandles.getTimeDelayMain());
					break;

				case TITLE:

					Bukkit.getScheduler().scheduleSyncDelayedTask(StorageData.getPlugin(), () -> action.executeTitle(getPlayer(), actionHandle.getTextExecute()), actionHandles.getTimeDelayMain());
					break;

				case PLAYER:

					Bukkit.getScheduler().scheduleSyncDelayedTask(StorageData.getPlugin(), () -> action.executeCommandPlayer(getPlayer(), actionHandle.getTextExecute()), actionHandles.getTimeDelayMain());
					break;

				case CONSOLE:

					Bukkit.getScheduler().scheduleSyncDelayedTask(StorageData.getPlugin(), () -> action.executeCommandConsole(getPlayer(), actionHandle.getTextExecute()), actionHandles.getTimeDelayMain());
					break;

				case SOUND:

					Bukkit.getScheduler().scheduleSyncDelayedTask(StorageData.getPlugin(), () -> {
						// The action is checked again when the task runs, since the handle may
						// have changed since scheduling.
						if (actionHandle.getAction() == null) return;
						actionHandle.getAction().executeSound(getPlayer(), actionHandle.getTextExecute());
					}, actionHandles.getTimeDelayMain());
					break;

				// Any other key is ignored.
				default: break;
			}
		}); }, 1L);
	}
}
