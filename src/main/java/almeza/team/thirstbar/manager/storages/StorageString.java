/*
 * Central table of the file names, YAML keys, placeholders, command words and permission strings
 * the plug-in uses, plus message helpers that read message.yml. Each message helper hands a key to
 * send, which looks up the text, applies colour formatting, swaps placeholders and delivers it; a
 * key missing from the file sends nothing. The two default-file methods return the commented YAML
 * written to fresh data files.
 */
package almeza.team.thirstbar.manager.storages;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import almeza.team.thirstbar.manager.playerthirst.PlayerThirst;

/**
 * File names, config keys, placeholders, command words and permissions, plus the methods that send
 * the texts of the message file.
 */
public class StorageString {

    // Files in the data folder
    public static final String thirstEffectFileName = "thirst_effect.yml";
    /**
     * Names are relative to the plug-in's data folder.
     */
    public static final String itemConsumeFileName = "item_consume.yml";
    public static final String playersDataFileName = "players_data.yml";
    public static final String messageFileName = "message.yml";

    // config.yml
    public static final String thirstConfig = "thirst";
    /**
     * Keys below the thirst section; callers join them with a dot, as in "thirst.max".
     */
    public static final String maxThirstConfig = "max";
    public static final String reduceThirstConfig = "reduce";
    public static final String timeThirstConfig = "time";

    /**
     * Keys below the bossbar section, joined in the same dotted way.
     */
    public static final String bossbarConfig = "bossbar";
    public static final String enableBossbarConfig = "enable";
    public static final String titleBossbarConfig = "title";
    public static final String colorBossbarConfig = "color";
    public static final String styleBossbarConfig = "style";
    public static final String colorBossbarDefault = "BLUE";
    public static final String styleBossbarDefault = "SOLID";

    /**
     * Keys below the actionbar section. They share the bare names enable and title with bossbar,
     * so only the section prefix tells them apart.
     */
    public static final String actionbarConfig = "actionbar";
    public static final String enableActionbarConfig = "enable";
    public static final String titleActionbarConfig = "title";

    public static final String damageConfig = "damage";
    public static final String worldTeleportRefreshConfig = "world-teleport-refresh";
    public static final String replaceFoodConfig = "replace-food";

    private static final String disabledWorldConfig = "disabled-world";
    /**
     * Composed paths that resolve to "disabled-world.enable", "disabled-world.worlds" and
     * "disabled-world.setting"; the bare section name stays private.
     */
    public static final String disabledWorldEnableConfig = disabledWorldConfig + ".enable";
    public static final String worldIgnoreConfig = disabledWorldConfig + ".worlds";
    public static final String disabledWorldSettingConfig = disabledWorldConfig + ".setting";
    /**
     * Bare key names without the disabled-world prefix.
     */
    public static final String hideActionBarDisableWorldConfig = "hide-actionbar";
    public static final String hideBossBarDisableWorldConfig = "hide-bossbar";

    public static final String checkForUpdatesConfig = "check-for-updates";
    /**
     * Read by UpdateChecker, which appends the resource id to this value.
     */
    public static final String updateUrlConfig = "update-url";

    public static final String mysqlConfig = "mysql";
    /**
     * Sub-keys of the mysql section; MySql.key prefixes them to paths such as "mysql.host".
     */
    public static final String enableMysqlConfig = "enable";
    public static final String hostMysqlConfig = "host";
    public static final String portMysqlConfig = "port";
    public static final String databaseMysqlConfig = "database";
    public static final String userMysqlConfig = "user";
    /**
     * User and password are read as plain strings from config.yml when MySql connects.
     */
    public static final String passwordMysqlConfig = "password";

    // thirst_effect.yml
    public static final String thirstStageThirstEffect = "thirst-stage";
    /**
     * Keys inside each stage under thirst-stage, matching the default thirst_effect.yml text
     * below.
     */
    public static final String valueThirstEffect = "value";
    public static final String colorBossbarThirstEffect = "color-bossbar";
    public static final String effectThirstEffect = "effects";
    public static final String actionsThirstEffect = "actions";

    // item_consume.yml
    public static final String itemVanillaConsumeEffect = "vanilla-items";
    /**
     * Keys of each custom item entry in item_consume.yml; vanilla-items is the top-level list of
     * plain items.
     */
    public static final String consumeValueConsumeEffect = "consume-value";
    public static final String materialConsumeEffect = "material";
    public static final String displayNameConsumeEffect = "display-name";
    public static final String loreConsumeEffect = "lore";
    public static final String customModelDataConsumeEffect = "custom-model-data";

    // players_data.yml
    public static final String immunePlayersData = "immune";
    /**
     * Per-player flags stored in players_data.yml.
     */
    public static final String disableThirstPlayersData = "disable-thirst";

    // Placeholders
    public static final String replacePlayer = "{player}";
    /**
     * Public placeholders that send fills from the target player's thirst record when a player is
     * given.
     */
    public static final String replaceThirstValue = "{thirst_value}";
    public static final String replaceThirstMax = "{thirst_max}";
    public static final String replaceThirstDecrease = "{thirst_decrease}";
    /**
     * These three are filled only through explicit replacement pairs passed by the helpers in this
     * class.
     */
    private static final String replaceItem = "{item}";
    private static final String replaceValue = "{value}";
    private static final String replaceEntry = "{entry}";

    // Commands
    public static final String mainCommand = "thirstbar";
    /**
     * Short alias of the main command.
     */
    public static final String mainCompactCommand = "tb";
    public static final String reloadCommand = "reload";
    public static final String loadCommand = "load";
    public static final String refreshCommand = "refresh";
    public static final String immuneCommand = "immune";
    public static final String setCommand = "set";
    public static final String addCommand = "add";
    public static final String checkCommand = "check";
    public static final String disableCommand = "disable";
    /**
     * First-argument words in the order tab completion offers them. The list is wrapped
     * unmodifiable, so a caller that tries to change it gets an exception instead of altering the
     * shared list.
     */
    public static final List<String> firstListCommand = Collections.unmodifiableList(Arrays.asList(
            reloadCommand, loadCommand, refreshCommand, immuneCommand,
            setCommand, addCommand, checkCommand, disableCommand));

    // Permissions
    public static final String permissionAdmin = "thirstbar.admin";
    /**
     * Each action has a plain node for the sender's own thirst and a ".other" node for acting on
     * someone else.
     */
    public static final String permissionConsumeLoad = "thirstbar.load";
    public static final String permissionConsumeLoadOther = "thirstbar.load.other";
    public static final String permissionRefresh = "thirstbar.refresh";
    public static final String permissionRefreshOther = "thirstbar.refresh.other";
    public static final String permissionImmune = "thirstbar.immune";
    public static final String permissionImmuneOther = "thirstbar.immune.other";
    public static final String permissionSet = "thirstbar.set";
    public static final String permissionSetOther = "thirstbar.set.other";
    public static final String permissionAdd = "thirstbar.add";
    public static final String permissionAddOther = "thirstbar.add.other";
    public static final String permissionCheck = "thirstbar.check";
    public static final String permissionCheckOther = "thirstbar.check.other";
    public static final String permissionDisable = "thirstbar.disable";
    public static final String permissionDisableOther = "thirstbar.disable.other";

    /**
     * Holds only static members, so no instances are made.
     */
    private StorageString() {
    }

    // Messages

    public static void commandMainMessage(CommandSender sender) {
        FileConfiguration file = StorageData.getFileMessage().getFileYAML();
        // getStringList returns an empty list for a missing key, so no lines are sent.
        for (String line : file.getStringList("command-main")) {
            // Colour formatting runs before {player} is replaced, so colour codes inside a name
            // are not turned into colours.
            sender.sendMessage(StorageMethod.formatToHexColor(line).replace(replacePlayer, sender.getName()));
        }
    }

    public static void commandReloadMessage(CommandSender sender) {
        // A null player leaves {player} and the thirst placeholders in the text as written.
        send(sender, null, "reload");
    }

    /**
     * The {item} text is the name the caller passes, such as "juice" for tb load juice.
     */
    public static void loadItemMessage(Player player, String item) {
        send(player, player, "load-item", replaceItem, item);
    }

    public static void refreshMessage(Player player) {
        send(player, player, "refresh");
    }

    public static void immuneMessage(Player player) {
        // Reads the state after the toggle and picks the immune-on or immune-off text. No thirst
        // record means no message.
        PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(player);
        if (thirst == null) return;
        send(player, player, thirst.getEffects().isImmune() ? "immune-on" : "immune-off");
    }

    public static void setMessage(Player player, double value) {
        // String.valueOf prints a double with at least one decimal, so 7 arrives as "7.0".
        send(player, player, "set", replaceValue, String.valueOf(value));
    }

    public static void addMessage(Player player, double value) {
        send(player, player, "add", replaceValue, String.valueOf(value));
    }

    /**
     * Sends the thirst of player to sender, who may be someone else.
     */
    public static void checkMessage(CommandSender sender, Player player, double value, double max) {
        // The value and max given here replace their placeholders before send reaches the
        // player-derived ones, so these passed numbers win even if they differ from the record.
        send(sender, player, "check", replaceThirstValue, String.valueOf(value),
                replaceThirstMax, String.valueOf(max));
    }

    public static void disableMessage(Player player) {
        PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(player);
        if (thirst == null) return;
        // Like immuneMessage, picks disable-on or disable-off from the current flag.
        send(player, player, thirst.getThirst().isDisable() ? "disable-on" : "disable-off");
    }

    public static void errorHaveNotPermMessage(CommandSender sender) {
        // Command errors go to the sender with no player, so player placeholders stay unfilled.
        send(sender, null, "error-no-permission");
    }

    public static void errorCommandEmptyMessage(CommandSender sender) {
        send(sender, null, "error-command-empty");
    }

    /**
     * The tests expect this text for an input like "x" in tb add.
     */
    public static void errorFormatNumberMessage(CommandSender sender) {
        send(sender, null, "error-format-number");
    }

    public static void errorNeedInputPlayerMessage(CommandSender sender) {
        send(sender, null, "error-need-player");
    }

    public static void errorUndefinedPlayerMessage(CommandSender sender) {
        send(sender, null, "error-undefined-player");
    }

    /**
     * Sent both for an unknown name and for the vanilla-items key, which is not a custom item, as
     * the command tests show.
     */
    public static void errorUndefineItemConsumeMessage(CommandSender sender) {
        send(sender, null, "error-undefined-item");
    }

    public static void errorListEffectMessage(String entry) {
        // Configuration errors are reported to the console, with the bad entry in place of
        // {entry}.
        send(Bukkit.getConsoleSender(), null, "error-list-effect", replaceEntry, entry);
    }

    public static void errorListConsumeMessage(String entry) {
        send(Bukkit.getConsoleSender(), null, "error-list-consume", replaceEntry, entry);
    }

    public static void errorUndefinedSoundMessage(String sound) {
        send(Bukkit.getConsoleSender(), null, "error-undefined-sound", replaceEntry, sound);
    }

    /**
     * Sends the message under key, if the message file has one. The replacements are pairs of
     * placeholder and value; the placeholders left after them are filled from player, when given.
     */
    private static void send(CommandSender sender, Player player, String key, String... replacements) {
        // A missing key returns null and ends the call silently.
        String text = StorageData.getFileMessage().getFileYAML().getString(key);
        if (text == null) return;
        text = StorageMethod.formatToHexColor(text);

        // Replacements come in placeholder-value pairs: with ("{item}", "juice"), "You received
        // {item}." becomes "You received juice.". An odd trailing element is ignored because the
        // loop needs i + 1 inside the array.
        for (int i = 0; i + 1 < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        // Player-derived values are applied after the explicit pairs, so they only fill
        // placeholders the pairs left behind.
        if (player != null) {
            text = text.replace(replacePlayer, player.getName());
            PlayerThirst thirst = StorageApi.getPlayerThirstList().getPlayerThirst(player);
            // Without a thirst record, {thirst_value} and {thirst_max} stay in the text.
            if (thirst != null) {
                text = text.replace(replaceThirstValue, String.valueOf(thirst.getThirst().getValue()))
                        .replace(replaceThirstMax, String.valueOf(thirst.getThirst().getMax()));
            }
        }
        // The sender may be the console, or a different player than the one whose values were
        // filled in, as in checkMessage.
        sender.sendMessage(text);
    }

    // Default files

    /**
     * Default contents of thirst_effect.yml, written on first start.
     */
    public static String getThirstEffectYml() {
        // Joined with "\n"; the trailing empty string makes the written file end with a line
        // break.
        return String.join("\n",
                "# Thirst stages. A stage holds while the thirst value lies in its \"min:max\" range",
                "# (both ends included); the stages below are for a maximum of 20.",
                "#   color-bossbar: the boss bar colour during the stage (PINK, BLUE, RED, GREEN,",
                "#                  YELLOW, PURPLE or WHITE).",
                "#   effects: \"TYPE:level\" potion effects kept on the player during the stage.",
                "#   actions: run in order when the stage begins ({player} is the player's name):",
                "#     [message] <text>            a chat message to the player",
                "#     [title] <title>|<subtitle>  a title on the player's screen",
                "#     [sound] <NAME>,<volume>,<pitch>",
                "#     [console] <command>         a command run by the console",
                "#     [player] <command>          a command run by the player",
                "#     [delay] <ticks>             waits before the actions after it",
                "thirst-stage:",
                "  thirsty:",
                "    value: \"6.5:10\"",
                "    color-bossbar: YELLOW",
                "    effects:",
                "      - \"SLOW:1\"",
                "    actions:",
                "      - \"[message] &eYou are getting thirsty.\"",
                "      - \"[sound] ENTITY_PLAYER_BURP,1,1\"",
                "  very-thirsty:",
                "    value: \"3.5:6\"",
                "    color-bossbar: PURPLE",
                "    effects:",
                "      - \"SLOW:2\"",
                "      - \"WEAKNESS:1\"",
                "      - \"HUNGER:1\"",
                "    actions:",
                "      - \"[title] &6Thirsty|&eFind something to drink\"",
                "      - \"[delay] 40\"",
                "      - \"[player] tb check\"",
                "  dehydrated:",
                "    value: \"0:3\"",
                "    color-bossbar: RED",
                "    effects:",
                "      - \"SLOW:3\"",
                "      - \"CONFUSION:1\"",
                "      - \"WEAKNESS:2\"",
                "    actions:",
                "      - \"[title] &cDehydrated|&7Drink now, {player}\"",
                "      - \"[console] tb check {player}\"",
                "");
    }

    /**
     * Default contents of item_consume.yml, written on first start.
     */
    public static String getItemConsumeYml() {
        // Built the same way as getThirstEffectYml. water_bottle is a custom item, while
        // vanilla-items holds plain MATERIAL:value pairs.
        return String.join("\n",
                "# Items that give thirst back when they are consumed.",
                "# vanilla-items: \"MATERIAL:value\" for plain items (no custom name or lore).",
                "# Every other key is a custom item, handed out with /tb load <key> [player]:",
                "#   consume-value: thirst it gives back",
                "#   material: the item type",
                "#   display-name, lore: its name and lore, with & colour codes",
                "#   custom-model-data: the model id for resource packs",
                "vanilla-items:",
                "  - \"POTION:5\"",
                "  - \"MILK_BUCKET:3\"",
                "  - \"MELON_SLICE:1\"",
                "  - \"HONEY_BOTTLE:4\"",
                "water_bottle:",
                "  consume-value: 10",
                "  material: POTION",
                "  display-name: \"&bFresh Water\"",
                "  lore:",
                "    - \"&7Clean water from a spring.\"",
                "    - \"&7Gives back &b10 &7thirst.\"",
                "  custom-model-data: 1001",
                "");
    }

}
