// Stand-in for the Spigot 1.16.5 API type org.bukkit.command.PluginCommand, for running ThirstBar without a Minecraft server.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

/** A plugin.yml command; the plug-in itself executes it until another executor is set. */
public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    protected PluginCommand(String name, Plugin owner) {
        super(name);
        this.executor = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Skips Bukkit's enabled and permission checks and its usage message on false.
        return executor.onCommand(sender, this, commandLabel, args);
    }

    /** Asks the completer, else an executor that completes; if that gives null, the player names. */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter tab = completer != null ? completer : executor instanceof TabCompleter ? (TabCompleter) executor : null;
        List<String> completions = tab == null ? null : tab.onTabComplete(sender, this, alias, args);
        return completions == null ? super.tabComplete(sender, alias, args) : completions;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
