/*
 * Handles the thirst subcommands refresh, immune, set, add, check and disable, choosing one by
 * comparing the first argument, ignoring case, against constants in StorageString. Each subcommand
 * has a self form, used when no target is named and allowed only for a Player sender, and an
 * other-player form that takes a target name and checks its own permission. The permission is
 * checked before any target or number is resolved, and a failed check sends an error message and
 * stops. Thirst state is read and changed through the PlayerThirst object from StorageApi's player
 * list, and the immune and disable toggles are also written to the players' YAML file and saved
 * straight away.
 */
package almeza.team.thirstbar.commands.support;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

import almeza.team.thirstbar.commands.CommandManager;
import almeza.team.thirstbar.manager.playerthirst.PlayerThirst;
import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageData;
import almeza.team.thirstbar.manager.storages.StorageMethod;
import almeza.team.thirstbar.manager.storages.StorageString;

/**
 * Subcommand handler built on CommandManager; the constructor only passes the plugin and command
 * name up, and all the work happens in executeCommand.
 */
public class OptionThirstCommand extends CommandManager {

    public OptionThirstCommand(@NotNull Plugin plugin, @NotNull String name) {
        super(plugin, name);
    }

    /**
     * Reads args[0] before any length check, so it relies on at least one argument. Refresh is
     * tested in an if of its own; immune then heads an if/else whose else branch tests set, add,
     * check and disable in turn. A first argument that matches none of them ends the call with no
     * message.
     */
    @Override
    public void executeCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        // Refresh fills the bar by setting the target's thirst value to its current maximum.
        if (args[0].equalsIgnoreCase(StorageString.refreshCommand)) {
            // With only the subcommand given, the sender refreshes itself; any second argument
            // switches to the other-player form, and arguments after args[1] are ignored.
            if (args.length == 1) {
                if (StorageMethod.checkNoPermission(sender, StorageString.permissionRefresh)) {
                    StorageString.errorHaveNotPermMessage(sender);
                    return;
                }
                // Only a Player can be its own target; a console sender gets the need-a-player
                // error instead.
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                    thirstPlayer.setThirstValue(thirstPlayer.getThirst().getMax());
                    StorageString.refreshMessage(player);
                } else {
                    StorageString.errorNeedInputPlayerMessage(sender);
                }
            } else {
                if (StorageMethod.checkNoPermission(sender, StorageString.permissionRefreshOther)) {
                    StorageString.errorHaveNotPermMessage(sender);
                    return;
                }
                // The stream check below requires an online player whose name equals args[1]
                // exactly, including case, and only then is the looked-up player used.
                Player player = Bukkit.getServer().getPlayer(args[1]);
                if (Bukkit.getOnlinePlayers().stream().noneMatch(p -> p.getName().equals(args[1]))) {
                    StorageString.errorUndefinedPlayerMessage(sender);
                    return;
                }
                PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                thirstPlayer.setThirstValue(thirstPlayer.getThirst().getMax());
                // The confirmation goes to the refreshed player, not to the sender who typed the
                // command.
                StorageString.refreshMessage(player);
            }
        }
        // Immune toggles the player's immunity flag and stores the new state in the players' file.
        if (args[0].equalsIgnoreCase(StorageString.immuneCommand)) {
            if (args.length == 1) {
                if (StorageMethod.checkNoPermission(sender, StorageString.permissionImmune)) {
                    StorageString.errorHaveNotPermMessage(sender);
                    return;
                }
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                    FileConfiguration file = StorageData.getFilePlayersData().getFileYAML();
                    if (!thirstPlayer.getEffects().isImmune()) {
                        // Apply the max value first, then enable immunity and restore the previous value
                        double value = thirstPlayer.getThirst().getValue();
                        // Example: at 12 out of a maximum of 20, the value is set to 20, immunity
                        // is switched on, and 12 is set again, so the bar ends at 12 after
                        // setThirstValue has run once at the maximum while immunity was still off.
                        thirstPlayer.setThirstValue(thirstPlayer.getThirst().getMax());
                        thirstPlayer.getEffects().setImmune(!thirstPlayer.getEffects().isImmune());
                        thirstPlayer.setThirstValue(value);
                    } else {
                        // Turning immunity off flips the flag first and then passes the unchanged
                        // current value back through setThirstValue, so that call runs with
                        // immunity already off.
                        thirstPlayer.getEffects().setImmune(!thirstPlayer.getEffects().isImmune());
                        thirstPlayer.setThirstValue(thirstPlayer.getThirst().getValue());
                    }
                    // Persists the new flag under a key made of the player's name, a dot and the
                    // immunePlayersData constant, then writes the file to disk at once, before the
                    // message is sent.
                    file.set(player.getName() + "." + StorageString.immunePlayersData, thirstPlayer.getEffects().isImmune());
                    StorageData.getFilePlayersData().saveFileYAML();
                    StorageString.immuneMessage(player);
                } else {
                    StorageString.errorNeedInputPlayerMessage(sender);
                }
            } else {
                if (StorageMethod.checkNoPermission(sender, StorageString.permissionImmuneOther)) {
                    StorageString.errorHaveNotPermMessage(sender);
                    return;
                }
                Player player = Bukkit.getServer().getPlayer(args[1]);
                // This form rejects a null lookup before the exact-name match; the target must be
                // online under exactly the name in args[1].
                if (player != null && Bukkit.getOnlinePlayers().stream().anyMatch(p -> p.getName().equals(args[1]))) {
                    PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                    FileConfiguration file = StorageData.getFilePlayersData().getFileYAML();
                    if (!thirstPlayer.getEffects().isImmune()) {
                        double value = thirstPlayer.getThirst().getValue();
                        thirstPlayer.setThirstValue(thirstPlayer.getThirst().getMax());
                        thirstPlayer.getEffects().setImmune(!thirstPlayer.getEffects().isImmune());
                        thirstPlayer.setThirstValue(value);
                    } else {
                        thirstPlayer.getEffects().setImmune(!thirstPlayer.getEffects().isImmune());
                        thirstPlayer.setThirstValue(thirstPlayer.getThirst().getValue());
                    }
                    file.set(player.getName() + "." + StorageString.immunePlayersData, thirstPlayer.getEffects().isImmune());
                    StorageData.getFilePlayersData().saveFileYAML();
                    // The confirmation goes to the target player rather than to the sender.
                    StorageString.immuneMessage(player);
                } else {
                    StorageString.errorUndefinedPlayerMessage(sender);
                }
            }
        } else {
            // Set replaces the thirst value with a number given as the second argument.
            if (args[0].equalsIgnoreCase(StorageString.setCommand)) {
                // A bare set has no value to apply, so it only reports the empty command.
                if (args.length == 1) {
                    StorageString.errorCommandEmptyMessage(sender);
                } else {
                    // Two arguments mean setting the sender's own value to args[1]; three or more
                    // mean args[1] is the value and args[2] the target, with later arguments
                    // ignored.
                    if (args.length == 2) {
                        if (StorageMethod.checkNoPermission(sender, StorageString.permissionSet)) {
                            StorageString.errorHaveNotPermMessage(sender);
                            return;
                        }
                        // parseDouble only runs on strings this check accepts; rejected strings
                        // get the number-format error instead.
                        if (StorageMethod.checkFormatStringToDouble(args[1])) {
                            double value = Double.parseDouble(args[1]);
                            if (sender instanceof Player) {
                                Player player = (Player) sender;
                                PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                                // No range check happens here; the value goes to setThirstValue as
                                // typed, so set 7.5 becomes setThirstValue(7.5).
                                thirstPlayer.setThirstValue(value);
                                StorageString.setMessage(player, value);
                            } else {
                                StorageString.errorNeedInputPlayerMessage(sender);
                            }
                        } else {
                            StorageString.errorFormatNumberMessage(sender);
                        }
                    } else {
                        // The other-player permission is checked before the number, so a sender
                        // without it gets the permission error even when the value is malformed.
                        if (StorageMethod.checkNoPermission(sender, StorageString.permissionSetOther)) {
                            StorageString.errorHaveNotPermMessage(sender);
                            return;
                        }
                        if (!StorageMethod.checkFormatStringToDouble(args[1])) {
                            StorageString.errorFormatNumberMessage(sender);
                            return;
                        }
                        double value = Double.parseDouble(args[1]);
                        Player player = Bukkit.getServer().getPlayer(args[2]);
                        // The target must be online under exactly the name in args[2]; otherwise
                        // the sender is told the player is undefined.
                        if (Bukkit.getOnlinePlayers().stream().anyMatch(p -> p.getName().equals(args[2]))) {
                            PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                            thirstPlayer.setThirstValue(value);
                            StorageString.setMessage(player, value);
                        } else {
                            StorageString.errorUndefinedPlayerMessage(sender);
                        }
                    }
                }
            } else {
                // Add shifts the current thirst value by a number, with the same argument layout
                // and checks as set.
                if (args[0].equalsIgnoreCase(StorageString.addCommand)) {
                    if (args.length == 1) {
                        StorageString.errorCommandEmptyMessage(sender);
                    } else {
                        if (args.length == 2) {
                            if (StorageMethod.checkNoPermission(sender, StorageString.permissionAdd)) {
                                StorageString.errorHaveNotPermMessage(sender);
                                return;
                            }
                            if (StorageMethod.checkFormatStringToDouble(args[1])) {
                                double value = Double.parseDouble(args[1]);
                                if (sender instanceof Player) {
                                    Player player = (Player) sender;
                                    PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                                    // Adds to the current value: at 10, add 3 passes 13 to
                                    // setThirstValue. The message reports the amount added, not
                                    // the new total.
                                    thirstPlayer.setThirstValue(thirstPlayer.getThirst().getValue() + value);
                                    StorageString.addMessage(player, value);
                                } else {
                                    StorageString.errorNeedInputPlayerMessage(sender);
                                }
                            } else {
                                StorageString.errorFormatNumberMessage(sender);
                            }
                        } else {
                            if (StorageMethod.checkNoPermission(sender, StorageString.permissionAddOther)) {
                                StorageString.errorHaveNotPermMessage(sender);
                                return;
                            }
                            if (!StorageMethod.checkFormatStringToDouble(args[1])) {
                                StorageString.errorFormatNumberMessage(sender);
                                return;
                            }
                            double value = Double.parseDouble(args[1]);
                            Player player = Bukkit.getServer().getPlayer(args[2]);
                            if (Bukkit.getOnlinePlayers().stream().anyMatch(p -> p.getName().equals(args[2]))) {
                                PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                                // Same sum as the self form, applied to the named target, who also
                                // receives the message.
                                thirstPlayer.setThirstValue(thirstPlayer.getThirst().getValue() + value);
                                StorageString.addMessage(player, value);
                            } else {
                                StorageString.errorUndefinedPlayerMessage(sender);
                            }
                        }
                    }
                } else {
                    // Check only reports the value and maximum and changes nothing.
                    if (args[0].equalsIgnoreCase(StorageString.checkCommand)) {
                        if (args.length == 1) {
                            if (StorageMethod.checkNoPermission(sender, StorageString.permissionCheck)) {
                                StorageString.errorHaveNotPermMessage(sender);
                                return;
                            }
                            if (sender instanceof Player) {
                                Player player = (Player) sender;
                                PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                                // The sender receives its own current value and maximum.
                                StorageString.checkMessage(sender, player, thirstPlayer.getThirst().getValue(), thirstPlayer.getThirst().getMax());
                            } else {
                                StorageString.errorNeedInputPlayerMessage(sender);
                            }
                        } else {
                            if (StorageMethod.checkNoPermission(sender, StorageString.permissionCheckOther)) {
                                StorageString.errorHaveNotPermMessage(sender);
                                return;
                            }
                            Player player = Bukkit.getServer().getPlayer(args[1]);
                            if (Bukkit.getOnlinePlayers().stream().anyMatch(p -> p.getName().equals(args[1]))) {
                                PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                                // Here the sender receives the target's figures, so a console can
                                // check any online player by exact name.
                                StorageString.checkMessage(sender, player, thirstPlayer.getThirst().getValue(), thirstPlayer.getThirst().getMax());
                            } else {
                                StorageString.errorUndefinedPlayerMessage(sender);
                            }
                        }
                    } else if (args[0].equalsIgnoreCase(StorageString.disableCommand)) {
                        // Disable toggles whether thirst is turned off for the player and stores
                        // the flag in the players' file.
                        if (args.length == 1) {
                            if (StorageMethod.checkNoPermission(sender, StorageString.permissionDisable)) {
                                StorageString.errorHaveNotPermMessage(sender);
                                return;
                            }
                            if (sender instanceof Player) {
                                FileConfiguration file = StorageData.getFilePlayersData().getFileYAML();
                                Player player = (Player) sender;
                                PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                                // Flips the disable flag and then fills the bar to its maximum
                                // whichever way it flipped, so turning thirst back on starts from
                                // a full bar.
                                thirstPlayer.getThirst().setDisable(!thirstPlayer.getThirst().isDisable());
                                thirstPlayer.setThirstValue(thirstPlayer.getThirst().getMax());
                                // The message is sent before the flag is written under the
                                // player's name, a dot and disableThirstPlayersData, and before
                                // the file is saved.
                                StorageString.disableMessage(player);
                                file.set(player.getName() + "." + StorageString.disableThirstPlayersData, thirstPlayer.getThirst().isDisable());
                                StorageData.getFilePlayersData().saveFileYAML();
                            } else {
                                StorageString.errorNeedInputPlayerMessage(sender);
                            }
                        } else {
                            if (StorageMethod.checkNoPermission(sender, StorageString.permissionDisableOther)) {
                                StorageString.errorHaveNotPermMessage(sender);
                                return;
                            }
                            Player player = Bukkit.getServer().getPlayer(args[1]);
                            // As with immune, a null lookup is rejected before the exact-name
                            // check against the online players.
                            if (player != null && Bukkit.getOnlinePlayers().stream().anyMatch(p -> p.getName().equals(args[1]))) {
                                FileConfiguration file = StorageData.getFilePlayersData().getFileYAML();
                                PlayerThirst thirstPlayer = StorageApi.getPlayerThirstList().getPlayerThirst(player);
                                thirstPlayer.getThirst().setDisable(!thirstPlayer.getThirst().isDisable());
                                thirstPlayer.setThirstValue(thirstPlayer.getThirst().getMax());
                                StorageString.disableMessage(player);
                                file.set(player.getName() + "." + StorageString.disableThirstPlayersData, thirstPlayer.getThirst().isDisable());
                                StorageData.getFilePlayersData().saveFileYAML();
                            } else {
                                StorageString.errorUndefinedPlayerMessage(sender);
                            }
                        }
                    }
                }
            }
        }
    }
}
