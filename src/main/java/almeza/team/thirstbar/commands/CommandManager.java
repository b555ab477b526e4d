/*
 * Bridges one Bukkit command to a subclass. registerCommand hooks this object in as both executor
 * and tab completer of the plugin.yml command called name. onCommand forwards every invocation to
 * executeCommand. onTabComplete filters the suggestions registered through addTabComplete, in the
 * order they were added, by the argument position being typed and, optionally, by the word before
 * it.
 */
package almeza.team.thirstbar.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

/**
 * Base of the plug-in's commands: runs executeCommand and offers the tab completions added with
 * addTabComplete.
 */
public abstract class CommandManager implements CommandExecutor, TabCompleter {

    private final Plugin plugin;
    private final String name;
    /**
     * Filled by addTabComplete and read on every tab press. Each entry keeps the caller's list
     * itself, so later changes to that list show up in completions.
     */
    private final List<TabEntry> tabEntries = new ArrayList<>();

    /**
     * The aliases are declared with the command in plugin.yml.
     */
    public CommandManager(@NotNull Plugin plugin, @NotNull String name, @NotNull String... aliases) {
        this.plugin = plugin;
        this.name = name;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public String getName() {
        return name;
    }

    public abstract void executeCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args);

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        executeCommand(sender, cmd, label, args);
        // Returning true stops Bukkit from printing the usage line of plugin.yml, so subclasses
        // report their own errors.
        return true;
    }

    /**
     * Offers the entries for the argument at index, counted from 0 after the label.
     */
    public void addTabComplete(int index, List<String> entries) {
        tabEntries.add(new TabEntry(index, null, entries));
    }

    /**
     * Offers the entries for the argument at index only when the argument before it is
     * previousArgument.
     */
    public void addTabComplete(int index, String previousArgument, List<String> entries) {
        tabEntries.add(new TabEntry(index, previousArgument, entries));
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String alias, @NotNull String[] args) {
        List<String> result = new ArrayList<>();
        // For "/tb load j", args is [load, j], so index is 1 and typed is "j". An empty args array
        // leaves nothing to complete.
        int index = args.length - 1;
        if (index < 0) return result;
        String typed = args[index].toLowerCase();

        for (TabEntry entry : tabEntries) {
            if (entry.index != index) continue;
            // An entry tied to a previous word never fires at index 0. The word match ignores
            // case, so "LOAD j" still matches "load".
            if (entry.previousArgument != null
                    && (index == 0 || !args[index - 1].equalsIgnoreCase(entry.previousArgument))) continue;
            for (String value : entry.entries) {
                // The prefix match ignores case. An empty typed string matches every value, and
                // two entries for one position can yield repeats.
                if (value.toLowerCase().startsWith(typed)) result.add(value);
            }
        }
        return result;
    }

    public void registerCommand() {
        PluginCommand command = Bukkit.getPluginCommand(name);
        // Null when plugin.yml declares no command of this name; then nothing is hooked and the
        // command does nothing.
        if (command == null) return;
        command.setExecutor(this);
        command.setTabCompleter(this);
    }

    private static class TabEntry {

        private final int index;
        private final String previousArgument;
        private final List<String> entries;

        private TabEntry(int index, String previousArgument, List<String> entries) {
            this.index = index;
            this.previousArgument = previousArgument;
            this.entries = entries;
        }
    }

}
