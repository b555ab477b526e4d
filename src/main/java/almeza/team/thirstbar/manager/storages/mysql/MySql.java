/*
 * Opens one JDBC connection to MySQL from the mysql section of config.yml and creates the player
 * table if it is absent. MySqlManager reads and writes rows through getConnection, so connect must
 * have run before any query; disconnect releases the connection.
 */
package almeza.team.thirstbar.manager.storages.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.configuration.file.FileConfiguration;

import almeza.team.thirstbar.manager.storages.StorageData;
import almeza.team.thirstbar.manager.storages.StorageString;

/**
 * The connection to the database of the mysql section of config.yml. It stays closed while that
 * section is off.
 */
public class MySql {

    /**
     * Package-visible so MySqlManager builds its queries on the same table.
     */
    static final String table = "thirstbar_players";

    /**
     * Null until a connect succeeds, and set back to null after a failed one.
     */
    private Connection connection;

    public void connect() {
        FileConfiguration config = StorageData.getPlugin().getConfig();
        // When the enable flag is off, no connection is attempted.
        if (!config.getBoolean(key(StorageString.enableMysqlConfig))) return;

        // A missing port reads as 0 through getInt.
        String url = "jdbc:mysql://" + config.getString(key(StorageString.hostMysqlConfig))
                + ":" + config.getInt(key(StorageString.portMysqlConfig))
                + "/" + config.getString(key(StorageString.databaseMysqlConfig))
                + "?useSSL=false&allowPublicKeyRetrieval=true";
        try {
            connection = DriverManager.getConnection(url, config.getString(key(StorageString.userMysqlConfig)),
                    config.getString(key(StorageString.passwordMysqlConfig)));
            try (Statement statement = connection.createStatement()) {
                // IF NOT EXISTS lets every start run this. uuid holds 36 characters, the length of
                // a UUID's string form.
                statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + table
                        + " (uuid VARCHAR(36) NOT NULL PRIMARY KEY, thirst DOUBLE NOT NULL)");
            }
            StorageData.getPlugin().getLogger().info("Connected to MySQL.");
        } catch (SQLException e) {
            StorageData.getPlugin().getLogger().warning("Cannot connect to MySQL: " + e.getMessage());
            // Closes a half-opened connection, then clears the field so isConnected reports false.
            disconnect();
            connection = null;
        }
    }

    public void disconnect() {
        if (!isConnected()) return;
        try {
            connection.close();
        } catch (SQLException e) {
            StorageData.getPlugin().getLogger().warning("Cannot close the MySQL connection: " + e.getMessage());
        }
    }

    public boolean isConnected() {
        try {
            // isClosed can throw; that case counts as not connected.
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public Connection getConnection() {
        return connection;
    }

    private static String key(String name) {
        return StorageString.mysqlConfig + "." + name;
    }
}
