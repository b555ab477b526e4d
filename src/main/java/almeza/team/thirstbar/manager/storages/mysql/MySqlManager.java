/*
 * Reads and writes one player's thirst in the MySQL table through the connection held by
 * StorageApi's MySql, keyed by UUID string.
 */
package almeza.team.thirstbar.manager.storages.mysql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

import almeza.team.thirstbar.manager.storages.StorageApi;
import almeza.team.thirstbar.manager.storages.StorageData;
import almeza.team.thirstbar.manager.storages.StorageString;

/**
 * Thirst values of players, one row per UUID.
 */
public class MySqlManager {

    private MySqlManager() {
    }

    /**
     * The stored value, or the configured maximum when the player has no row.
     */
    public static double getThirstValue(Player player) {
        String sql = "SELECT thirst FROM " + MySql.table + " WHERE uuid = ?";
        // The UUID goes in as a bound parameter rather than as text in the SQL.
        try (PreparedStatement statement = StorageApi.getMySql().getConnection().prepareStatement(sql)) {
            statement.setString(1, player.getUniqueId().toString());
            try (ResultSet result = statement.executeQuery()) {
                if (result.next()) return result.getDouble(1);
            }
        } catch (SQLException e) {
            StorageData.getPlugin().getLogger().warning("Cannot read the thirst of " + player.getName() + ": " + e.getMessage());
        }
        // Reached when no row exists or the query failed. With thirst.max set to 20, a new player
        // reads 20.0; a missing key reads 0.0.
        return StorageData.getPlugin().getConfig().getDouble(StorageString.thirstConfig + "." + StorageString.maxThirstConfig);
    }

    public static void setThirstValue(Player player, double value) {
        // An upsert relying on uuid being the primary key: a new player gets a row, and a known
        // one has thirst overwritten. The value is bound twice, as parameters 2 and 3.
        String sql = "INSERT INTO " + MySql.table + " (uuid, thirst) VALUES (?, ?) ON DUPLICATE KEY UPDATE thirst = ?";
        try (PreparedStatement statement = StorageApi.getMySql().getConnection().prepareStatement(sql)) {
            statement.setString(1, player.getUniqueId().toString());
            statement.setDouble(2, value);
            statement.setDouble(3, value);
            statement.executeUpdate();
        } catch (SQLException e) {
            StorageData.getPlugin().getLogger().warning("Cannot save the thirst of " + player.getName() + ": " + e.getMessage());
        }
    }
}
