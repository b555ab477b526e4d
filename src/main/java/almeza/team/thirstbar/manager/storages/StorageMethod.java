/*
 * Static helpers shared across the plugin, in three groups. Compatibility helpers pick their
 * behaviour from the server package version returned by getServerVersion, keeping an older code
 * path for the listed 1.9–1.13 versions (1.9–1.15 for colours). Parse checks and reload routines
 * rebuild the StorageApi registries from YAML files and the plugin config, skipping bad entries
 * after reporting them through StorageString. Toggle helpers switch a PlayerThirst off or on by
 * world or WorldGuard flag, going through the private disable and enable methods, which return
 * early when the player is already in the target state.
 */
package almeza.team.thirstbar.manager.storages;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import com.cryptomorin.xseries.XMaterial;
import com.cryptomorin.xseries.messages.ActionBar;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import almeza.team.thirstbar.ThirstBar;
import almeza.team.thirstbar.manager.playerthirst.PlayerThirst;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ActionEffect.ActionHandleList;
import almeza.team.thirstbar.manager.playerthirst.filedata.ManagerEffects.ThirstEffect;
import almeza.team.thirstbar.manager.playerthirst.filedata.TeleportWorldThirst;
import almeza.team.thirstbar.manager.storages.worldguardapi.StorageWorldGuard;

public class StorageMethod
{
    /**
     * Matches a '#' followed by exactly six hex digits in either case, such as "#FF00aa"; shorter
     * or longer forms are not treated as hex colours.
     */
    private static final Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private StorageMethod() {}

    /**
     * The fourth segment of the server class package, e.g. "v1_12_R1" from
     * org.bukkit.craftbukkit.v1_12_R1, or "" on servers whose package has no version segment.
     * Replacing the dots with commas avoids a regex split.
     */
    public static String getServerVersion()
    {
        String[] packageName = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",");
        return packageName.length > 3 ? packageName[3] : "";
    }

    public static String formatToHexColor(String txt)
    {
        String version = getServerVersion();

        // The listed versions cannot display hex colours, so only '&' is turned into the section
        // sign; every other version, including unlisted or empty version strings, takes the hex
        // path.
        switch (version)
        {
            case "v1_9_R1":
            case "v1_9_R2":
            case "v1_10_R1":
            case "v1_11_R1":
            case "v1_12_R1":
            case "v1_13_R1":
            case "v1_13_R2":
            case "v1_14_R1":
            case "v1_15_R1":
                return txt.replace('&', '§');
            default:
                Matcher matcher = pattern.matcher(txt);
                // Each pass replaces every copy of the found code in the string, so the matcher is
                // rebuilt on the new text rather than continuing from the old one. With
                // "&l#00FF00Hi" the hex code becomes a Bungee colour string, then the '&l' is
                // translated.
                while (matcher.find())
                {
                    String color = txt.substring(matcher.start(), matcher.end());
                    txt = txt.replace(color, ChatColor.of(color) + "");
                    matcher = pattern.matcher(txt);
                }

                return ChatColor.translateAlternateColorCodes('&', txt);
        }
    }

    /**
     * Returns true only when Double.parseDouble accepts the text, so "2.5", "-3" and "1e2" pass
     * and "" or "abc" fail; the parsed value is discarded and callers parse again.
     */
    public static boolean checkFormatStringToDouble(String number)
    {
        try
        {
            Double.parseDouble(number);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }

    /**
     * Same check for int, so values beyond the int range such as "3000000000" fail.
     */
    public static boolean checkFormatStringToInteger(String number)
    {
        try
        {
            Integer.parseInt(number);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }

    public static boolean checkFormatStringToLong(String number)
    {
        try
        {
            Long.parseLong(number);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return true;
    }

    /**
     * The name is upper-cased first, so "red" and "RED" both match BarColor.RED.
     */
    public static boolean checkColorBossbarByString(String color)
    {
        try
        {
            BarColor.valueOf(color.toUpperCase());
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        return true;
    }

    public static boolean checkStyleBossbarByString(String style)
    {
        try
        {
            BarStyle.valueOf(style.toUpperCase());
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        return true;
    }

    /**
     * Compares the player's current world object against the registered ignore list; an empty list
     * always yields false.
     */
    public static boolean checkPlayerInWorldIgnore(Player player)
    {
        return StorageApi.getWorldIgnoreThirst().getWorldList().stream()
                .anyMatch(w -> player.getWorld().equals(w));
    }

    /**
     * True only for a Player who is not op and has neither the admin permission nor the given one;
     * console and other non-player senders always get false and so are never blocked.
     */
    public static boolean checkNoPermission(CommandSender sender, String perm)
    {
        return sender instanceof Player
                && !sender.isOp()
                && !sender.hasPermission(StorageString.permissionAdmin)
                && !sender.hasPermission(perm);
    }

    public static ItemStack getItemStackAllVersion(String material)
    {
        String version = getServerVersion();

        // On the listed legacy versions XMaterial resolves the name; newer versions need the exact
        // Material enum name. Either way an unknown name gives an AIR stack, which the reload
        // methods use as their failure signal.
        switch (version)
        {
            case "v1_9_R1":
            case "v1_9_R2":
            case "v1_10_R1":
            case "v1_11_R1":
            case "v1_12_R1":
            case "v1_13_R1":
            case "v1_13_R2":
                if (XMaterial.matchXMaterial(material).isPresent())
                {
                    return XMaterial.matchXMaterial(material).get().parseItem();
                }
                return new ItemStack(Material.AIR);
            default:
                Material m = Material.getMaterial(material);
                if (m == null)
                    return new ItemStack(Material.AIR);
                return new ItemStack(m);
        }
    }

    // Returns num + 1 when num is prime, otherwise num unchanged
    public static long increaseNumberPrime(long num)
    {
        // Values below 2 are not prime and come back unchanged; 2 skips the loop since its root
        // truncates to 1, and returns 3.
        if (num < 2)
            return num;

        int squareRoot = (int) Math.sqrt(num);

        // Trial division up to the truncated square root, e.g. 9 stops at i = 3 and returns 9,
        // while 7 finds no divisor and returns 8.
        for (int i = 2; i <= squareRoot; i++)
        {
            if (num % i == 0)
                return num;
        }
        return num + 1;
    }

    // Largest divisor-based quotient of num not exceeding 30
    public static long calDivideTimeActionBar(long num)
    {
        // Bumping a prime avoids a prime above 30, whose only divisors are 1 and itself,
        // collapsing to a quotient of 1; 31 becomes 32 and yields 16.
        num = increaseNumberPrime(num);

        // Scans divisors from the smallest upward, so the first hit gives the largest quotient of
        // at most 30. For 60, i = 1 gives 60, i = 2 gives 30, which is returned. For 0 the loop
        // never runs and 30 is returned; 1 returns 1.
        for (int i = 1; i <= num; i++)
        {
            if (num % i == 0 && num / i <= 30)
            {
                return num / i ;
            }
        }
        return 30;
    }

    /**
     * Null is ignored. The player is only switched when the ignored-world state and the disable
     * flag disagree; when they already agree nothing changes.
     */
    public static void setPlayerThirstWorldDisable(PlayerThirst thirst)
    {
        if (thirst == null)
            return;

        boolean inIgnoredWorld = checkPlayerInWorldIgnore(thirst.getPlayer());
        boolean disabled = thirst.isDisable();

        if (inIgnoredWorld && !disabled)
        {
            disablePlayerThirst(thirst);
        }
        else if (!inIgnoredWorld && disabled)
        {
            enablePlayerThirst(thirst);
        }

    }

    /**
     * Does nothing unless WorldGuard was set up, and yields to the world rule: a player in an
     * ignored world is left alone, so leaving a flagged region cannot re-enable thirst disabled by
     * the world.
     */
    public static void setPlayerThirstFlagDisable(PlayerThirst thirst)
    {
        if (thirst == null)
            return;

        if (!ThirstBar.checkSetupWorldGuard)
            return;

        if (checkPlayerInWorldIgnore(thirst.getPlayer()))
            return;

        Player player = thirst.getPlayer();
        boolean disabled = thirst.isDisable();
        // Same mismatch logic as the world check: disable on entering a flagged region, enable on
        // leaving, otherwise no change.
        boolean inFlag = StorageWorldGuard.isPlayerInFlag(player);

        if (!disabled && inFlag)
        {
            disablePlayerThirst(thirst);
        }
        else if (disabled && !inFlag)
        {
            enablePlayerThirst(thirst);
        }
    }

    private static void disablePlayerThirst(PlayerThirst thirst)
    {
        // Guard makes the call idempotent for callers that do not check the state themselves.
        if (thirst.isDisable())
            return;

        // remove actionbar
        if (!thirst.getActionbar().isEnable() || StorageApi.getWorldIgnoreThirst().isHideActionBar())
        {
            StorageApi.getPlayerThirstList().removeActionBar(thirst);
        }

        // remove bossbar
        double value = thirst.getThirst().getValue();
        thirst.setThirstValue(thirst.getThirst().getMax());

        if (!thirst.getBossbar().isEnable() || StorageApi.getWorldIgnoreThirst().isHideBossBar())
        {
            StorageApi.getPlayerThirstList().removeBossbar(thirst);
        }

        thirst.setDisable(true);
        // The saved value goes back directly on the thirst object after the disable flag is set,
        // rather than through setThirstValue, and only then are the boss bar and action bar
        // refreshed.
        thirst.getThirst().setValue(value);
        thirst.refreshBossbarValue();
        thirst.refreshActionBar();
    }

    private static void enablePlayerThirst(PlayerThirst thirst)
    {
        // Re-enabling a player who is not disabled is a no-op.
        if (!thirst.isDisable())
            return;

        // set bossbar
        if (thirst.getBossbar().isEnable() && StorageApi.getWorldIgnoreThirst().isHideBossBar())
        {
            thirst.getBossbar().getBossBar().addPlayer(thirst.getPlayer());
        }

        thirst.setDisable(false);

        // set actionbar
        if (thirst.getActionbar().isEnable() && StorageApi.getWorldIgnoreThirst().isHideActionBar())
        {
            StorageApi.getPlayerThirstList().setActionbarFromConfig(thirst);
        }
    }

    public static void showActionBarMessage(Player player, String message)
    {
        String version = getServerVersion();

        // Legacy versions send through XSeries' ActionBar; newer versions use the Spigot chat API
        // with the ACTION_BAR message type.
        switch (version)
        {
            case "v1_9_R1":
            case "v1_9_R2":
            case "v1_10_R1":
            case "v1_11_R1":
            case "v1_12_R1":
            case "v1_13_R1":
            case "v1_13_R2":
                ActionBar.sendActionBar(player, message);
                break;
            default:
                player.spigot().sendMessage(ChatMessageType.ACTION_BAR,  new TextComponent(message));
                break;
        }
    }

    public static void setCustomModelData(ItemStack itemStack, int id)
    {
        String version = getServerVersion();
        ItemMeta meta = itemStack.getItemMeta();

        // Items without meta, such as air, are left untouched.
        if (meta == null)
            return;

        switch (version)
        {
            case "v1_9_R1":
            case "v1_9_R2":
            case "v1_10_R1":
            case "v1_11_R1":
            case "v1_12_R1":
            case "v1_13_R1":
            case "v1_13_R2":
                // Custom model data does not exist on these versions, so the id is dropped
                // silently.
                break;
            default:
                meta.setCustomModelData(id);
                // Bukkit's getItemMeta returns a copy, so the change only reaches the stack after
                // setItemMeta.
                itemStack.setItemMeta(meta);
                break;
        }
    }

    public static int getCustomModelData(ItemStack itemStack)
    {
        String version = getServerVersion();
        ItemMeta meta = itemStack.getItemMeta();

        // Zero doubles as "no custom model data", covering missing meta, legacy versions and items
        // without a set value.
        if (meta == null)
            return 0;

        switch (version)
        {
            case "v1_9_R1":
            case "v1_9_R2":
            case "v1_10_R1":
            case "v1_11_R1":
            case "v1_12_R1":
            case "v1_13_R1":
            case "v1_13_R2":
                return 0;
            default:
                if (!meta.hasCustomModelData())
                    return 0;
                return meta.getCustomModelData();
        }
    }

    // refresh
    public static void refreshThirstEffect()
    {
        // The registry is renewed before parsing, so stages removed from the file disappear on
        // reload.
        StorageApi.renewThirstEffect();

        FileConfiguration file = StorageData.getFileThirstEffect().getFileYAML();
        ConfigurationSection section = file.getConfigurationSection(StorageString.thirstStageThirstEffect);

        if (section == null)
            return;


        for (String sec : section.getKeys(false))
        {
            String text = file.getString(StorageString.thirstStageThirstEffect + "." + sec
                    + "." + StorageString.valueThirstEffect, "");
            String numStringMin, numStringMax;

            // The value is either one number used as both bounds, e.g. "50" gives 50 to 50, or
            // "min:max", e.g. "20:40" gives 20 to 40. Three or more parts, or non-numeric parts,
            // report the stage and skip it entirely.
            if (text.split(":").length == 1)
            {
                numStringMin = text.split(":")[0];
                numStringMax = text.split(":")[0];

                if (!checkFormatStringToDouble(numStringMin) || !checkFormatStringToDouble(numStringMax))
                {
                    StorageString.errorListEffectMessage(sec);
                    continue;
                }
            }
            else if (text.split(":").length == 2)
            {
                numStringMin = text.split(":")[0];
                numStringMax = text.split(":")[1];

                if (!checkFormatStringToDouble(numStringMin) || !checkFormatStringToDouble(numStringMax))
                {
                    StorageString.errorListEffectMessage(sec);
                    continue;
                }
            }
            else
            {
                StorageString.errorListEffectMessage(sec);
                continue;
            }

            double numMin = Double.parseDouble(numStringMin);
            double numMax = Double.parseDouble(numStringMax);
            String barColorString = file.getString(StorageString.thirstStageThirstEffect + "." + sec
                    + "." + StorageString.colorBossbarThirstEffect);
            BarColor barColor = null;

            // Colour is optional: a missing, empty or unknown name leaves it null without any
            // error message.
            if (barColorString != null && !barColorString.equals("") && checkColorBossbarByString(barColorString))
            {
                barColor = BarColor.valueOf(barColorString.toUpperCase());
            }
            List<String> effectList = file.getStringList(StorageString.thirstStageThirstEffect + "." + sec
                    + "." + StorageString.effectThirstEffect);
            List<PotionEffect> potionEffectList = new ArrayList<>();

            if (!effectList.isEmpty())
            {
                for (String eff : effectList)
                {
                   // Each effect entry must be "NAME:level"; parts after the second are ignored,
                   // and a malformed entry is reported and skipped while the stage itself is still
                   // registered.
                   if (eff.split(":").length < 2)
                   {
                       StorageString.errorListEffectMessage(sec);
                       continue;
                   }

                   String effectString = eff.split(":")[0];
                   String valueString = eff.split(":")[1];
                   PotionEffectType effectType = PotionEffectType.getByName(effectString);

                   if (checkFormatStringToInteger(valueString) && effectType != null)
                   {
                       int value = Integer.parseInt(valueString);
                       // Levels start at 1, so zero or negative levels are rejected.
                       if (value <= 0)
                       {
                           StorageString.errorListEffectMessage(sec);
                           continue;
                       }

                       // Level 2 becomes amplifier 1, and the duration of Integer.MAX_VALUE keeps
                       // the effect on until it is removed.
                       PotionEffect effect = new PotionEffect(effectType, Integer.MAX_VALUE, value - 1);
                       potionEffectList.add(effect);
                   }
                   else
                   {
                       StorageString.errorListEffectMessage(sec);
                   }
                }
            }
            ThirstEffect thirstEffect = StorageApi.getThirstEffectList().addThirstEffect(sec, potionEffectList,
                    numMin, numMax, barColor);

            List<String> actionList = file.getStringList(StorageString.thirstStageThirstEffect + "." + sec
                    + "." + StorageString.actionsThirstEffect);
            // Actions are attached only when the list has entries; otherwise the stage keeps
            // whatever addThirstEffect set up.
            if (!actionList.isEmpty())
            {
                thirstEffect.setActionHandleList(new ActionHandleList(actionList));
            }
        }

    }

    public static void refreshItemConsume()
    {
        StorageApi.renewItemConsume();

        FileConfiguration file = StorageData.getFileCustomItemConsume().getFileYAML();
        // An empty path asks for the file's root section, so each top-level key is handled as one
        // item definition.
        ConfigurationSection section = file.getConfigurationSection("");

        if (section == null)
            return;


        for (String sec : section.getKeys(false))
        {
            // The reserved vanilla key holds a plain list such as "apple:2.5", which registers
            // APPLE with value 2.5 under that key; all of these are added with the flag set to
            // true.
            if (sec.equals(StorageString.itemVanillaConsumeEffect))
            {
                List<String> itemList = file.getStringList(sec);
                for (String itemEntry : itemList)
                {
                    if (itemEntry.split(":").length < 2)
                    {
                        StorageString.errorListConsumeMessage(itemEntry);
                        continue;
                    }

                    String typeString = itemEntry.split(":")[0];
                    String valueString = itemEntry.split(":")[1];

                    if (!checkFormatStringToDouble(valueString))
                    {
                        StorageString.errorListConsumeMessage(itemEntry);
                        continue;
                    }

                    ItemStack item = getItemStackAllVersion(typeString.toUpperCase());

                    if (item.getType().equals(Material.AIR))
                    {
                        StorageString.errorListConsumeMessage(itemEntry);
                        continue;
                    }

                    double value = Double.parseDouble(valueString);
                    StorageApi.getItemConsumeList().addItemConsume(sec, item, value, true);
                }
                // The vanilla list is not an item definition, so the custom-item parsing below
                // must not run on it.
                continue;
            }
            String regenString = file.getString(sec + "." + StorageString.consumeValueConsumeEffect);

            // A custom item needs a numeric consume value and a resolvable material; either
            // problem reports the key and skips it.
            if (regenString == null || !checkFormatStringToDouble(regenString))
            {
                StorageString.errorListConsumeMessage(sec);
                continue;
            }
            double regen = Double.parseDouble(regenString);
            String typeString = file.getString(sec + "." + StorageString.materialConsumeEffect);

            if (typeString == null)
            {
                StorageString.errorListConsumeMessage(sec);
                continue;
            }
            ItemStack item = getItemStackAllVersion(typeString.toUpperCase());

            if (item.getType().equals(Material.AIR))
            {
                StorageString.errorListConsumeMessage(sec);
                continue;
            }

            String modelString = file.getString(sec + "." + StorageString.customModelDataConsumeEffect);
            // Custom model data is optional, but a present non-integer value rejects the whole
            // item rather than just ignoring the field.
            if (modelString != null)
            {
                if (!checkFormatStringToInteger(modelString))
                {
                    StorageString.errorListConsumeMessage(sec);
                    continue;
                }
                setCustomModelData(item, Integer.parseInt(modelString));
            }

            // Missing names default to an empty string, so setDisplayName is always called; colour
            // codes in the name and every lore line go through formatToHexColor.
            String displayName = formatToHexColor(file.getString(sec + "."
                    + StorageString.displayNameConsumeEffect, ""));
            List<String> listLore = file.getStringList(sec + "." + StorageString.loreConsumeEffect);
            if (!listLore.isEmpty())
            {
                listLore = listLore.stream().map(StorageMethod::formatToHexColor).collect(Collectors.toList());
            }

            ItemMeta meta = item.getItemMeta();

            if (meta == null)
            {
                StorageString.errorListConsumeMessage(sec);
                continue;
            }
            meta.setDisplayName(displayName);

            // Lore is only set when at least one line exists, keeping the material's default
            // otherwise.
            if (!listLore.isEmpty())
            {
                meta.setLore(listLore);
            }
            item.setItemMeta(meta);
            // Custom items are registered with the flag false, in contrast to the vanilla entries
            // above.
            StorageApi.getItemConsumeList().addItemConsume(sec, item, regen, false);
        }
    }

    public static void refreshDamageThirst()
    {
        StorageApi.renewDamageThirst();

        FileConfiguration file = StorageData.getPlugin().getConfig();
        // Bukkit returns 0.0 when the key is missing, so an absent setting stores zero damage.
        double damage = file.getDouble(StorageString.damageConfig);
        StorageApi.getDamageThirst().setDamage(damage);
    }

    public static void refreshTeleportWorldThirst()
    {
        // Unlike the other reloads no renew call is made; the existing object is updated in place,
        // and a missing key reads as false.
        FileConfiguration file = StorageData.getPlugin().getConfig();
        TeleportWorldThirst teleportWorldThirst = StorageApi.getTeleportWorldThirst();
        boolean enable = file.getBoolean(StorageString.worldTeleportRefreshConfig);
        teleportWorldThirst.setEnable(enable);
    }

    public static void refreshReplaceFoodThirst()
    {
        FileConfiguration file = StorageData.getPlugin().getConfig();
        boolean enable = file.getBoolean(StorageString.replaceFoodConfig);
        StorageApi.getReplaceFoodThirst().setEnable(enable);
    }

    public static void refreshDisableWorldThirst()
    {
        // Renewing first empties the ignore list, so worlds removed from config stop being ignored
        // after reload.
        StorageApi.renewWorldIgnoreThirst();

        FileConfiguration file = StorageData.getPlugin().getConfig();
        // World names are only loaded when the feature switch is true; with it off or missing, the
        // list stays empty.
        if (file.getBoolean(StorageString.disabledWorldEnableConfig, false))
        {
            List<String> nameWorldList = file.getStringList(StorageString.worldIgnoreConfig);

            if (!nameWorldList.isEmpty())
            {
                for (String nameWorld : nameWorldList)
                {
                    StorageApi.getWorldIgnoreThirst().addWorldIgnore(nameWorld);
                }
            }
        }

        // Both hide settings are read even when the feature is off, and missing keys read as
        // false.
        boolean hideActionBar = file.getBoolean(StorageString.disabledWorldSettingConfig + "."
                + StorageString.hideActionBarDisableWorldConfig);
        StorageApi.getWorldIgnoreThirst().setHideActionBar(hideActionBar);

        boolean hideBossBar = file.getBoolean(StorageString.disabledWorldSettingConfig + "."
                + StorageString.hideBossBarDisableWorldConfig);
        StorageApi.getWorldIgnoreThirst().setHideBossBar(hideBossBar);
    }

    public static void refreshPlayersData(PlayerThirst thirst)
    {
        // Null is ignored, since the player name below is needed as the YAML key.
        if (thirst == null)
            return;

        FileConfiguration file = StorageData.getFilePlayersData().getFileYAML();

        // Entries are keyed by player name, not UUID; a player without an entry reads false for
        // both flags, clearing immunity and the disable setting.
        boolean immune = file.getBoolean(thirst.getPlayer().getName()  + "." + StorageString.immunePlayersData);
        boolean disableThirst = file.getBoolean(thirst.getPlayer().getName()  + "."
                + StorageString.disableThirstPlayersData);

        thirst.getEffects().setImmune(immune);
        thirst.getThirst().setDisable(disableThirst);

    }

}
