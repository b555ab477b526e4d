package almeza.team.thirstbar.database;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import almeza.team.thirstbar.manager.storages.StorageData;

/**
 * A YAML file in the plug-in's data folder, with its loaded contents.
 */
public class CreateFileYaml {

    private final String fileName;
    private final File file;
    /**
     * Null until createFileYAML, saveCommentYaml, copyDefaultYAML or reloadFileYAML has run.
     */
    private FileConfiguration fileYAML;

    public CreateFileYaml(String fileName) {
        this.fileName = fileName;
        this.file = new File(StorageData.getPlugin().getDataFolder(), fileName);
    }

    /**
     * Creates the folder and an empty file when they are missing, then loads the file.
     */
    public void createFileYAML() {
        try {
            // mkdirs does nothing when the folder already exists.
            file.getParentFile().mkdirs();
            // Returns false and leaves an existing file untouched, so its contents are kept.
            file.createNewFile();
        } catch (IOException e) {
            // A failure is only logged; the load below still runs.
            StorageData.getPlugin().getLogger().warning("Cannot create " + fileName + ": " + e.getMessage());
        }
        reloadFileYAML();
    }

    /**
     * The same as createFileYAML, for the files the plug-in writes itself.
     */
    public void createFileDatabase() {
        createFileYAML();
    }

    /**
     * Writes the given contents only while the file is empty, so a file the owner has edited is
     * kept.
     */
    public void saveCommentYaml(byte[] contents) {
        // File.length is 0 for a missing file too, and Files.write then creates it.
        if (file.length() == 0) {
            try {
                Files.write(file.toPath(), contents);
            } catch (IOException e) {
                StorageData.getPlugin().getLogger().warning("Cannot write " + fileName + ": " + e.getMessage());
            }
        }
        reloadFileYAML();
    }

    /**
     * Fills an empty file with the jar's resource of the same name.
     */
    public void copyDefaultYAML() {
        Plugin plugin = StorageData.getPlugin();
        if (file.length() == 0) {
            try (InputStream in = plugin.getResource(fileName)) {
                // REPLACE_EXISTING is needed because the empty file already exists; without it the
                // copy throws. When the jar has no such resource, the file stays empty.
                if (in != null) Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                plugin.getLogger().warning("Cannot write " + fileName + ": " + e.getMessage());
            }
        }
        reloadFileYAML();
    }

    public FileConfiguration getFileYAML() {
        return fileYAML;
    }

    public void saveFileYAML() {
        try {
            fileYAML.save(file);
        } catch (IOException e) {
            StorageData.getPlugin().getLogger().warning("Cannot save " + fileName + ": " + e.getMessage());
        }
    }

    public void reloadFileYAML() {
        fileYAML = YamlConfiguration.loadConfiguration(file);
    }

}
