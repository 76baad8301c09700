package oracle.retail.apps.framework.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;

/**
 * The store of the application modules: an embedded database at the JDBC URL of RetailAppsModel.properties
 * (jdbc.url). The first connection runs the schema RetailAppsModel.sql. Every statement takes its values as
 * parameters; a failing statement becomes a JboException.
 */
public final class RetailAppsModelStore {
    /** The schema of the store, run on the first connection. */
    public static final String SCHEMA = "/oracle/retail/apps/framework/model/RetailAppsModel.sql";

    /**
     * This is null until the schema has run. It is set only after runSchema succeeds, so a failed
     * schema run is tried again on the next call.
     */
    private static String url;

    /** Maps the current row of a result set to an object. */
    public interface RowMapper<T> {
        T map(ResultSet row) throws SQLException;
    }

    private RetailAppsModelStore() {
    }

    /** A new connection to the store; the caller closes it. */
    public static synchronized Connection getConnection() throws SQLException {
        // Synchronized, so the schema runs exactly once even when the first calls come at the same
        // time. The connection the schema ran on goes to the caller.
        if (url == null) {
            // The URL is read once; later edits to the properties file are not seen.
            String configured = new RetailAppsModelProperties().getJdbcUrl();
            Connection connection = DriverManager.getConnection(configured);
            runSchema(connection);
            url = configured;
            return connection;
        }
        return DriverManager.getConnection(url);
    }

    private static void runSchema(Connection connection) throws SQLException {
        String script;
        try (InputStream in = RetailAppsModelStore.class.getResourceAsStream(SCHEMA)) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException("Unable to read " + SCHEMA, e);
        }
        try (Statement statement = connection.createStatement()) {
            // First, whole lines starting with "--" are removed. The script is then split at a ';'
            // followed by optional whitespace and a line break, so a ';' with more text on the
            // same line does not split. For example, "CREATE TABLE A(X INT);\nCREATE TABLE B(Y
            // INT);\n" gives two statements.
            for (String sql : script.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
                // Removed comments and trailing whitespace leave blank pieces, and those are
                // skipped.
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        }
    }

    /** The rows of a query, each mapped by the mapper. */
    public static <T> List<T> query(String sql, RowMapper<T> mapper, Object... params) {
        // The result set, statement and connection are closed in reverse order, even when the
        // mapper throws.
        try (Connection connection = getConnection(); PreparedStatement statement = prepare(connection, sql, params);
             ResultSet rows = statement.executeQuery()) {
            List<T> result = new ArrayList<>();
            while (rows.next()) {
                result.add(mapper.map(rows));
            }
            return result;
        } catch (SQLException e) {
            // A SQLException from the statement or from the mapper becomes an unchecked
            // JboException, so callers need not declare SQLException.
            throw new JboException(e);
        }
    }

    /** The first row of a query mapped by the mapper, or null without a row. */
    public static <T> T queryFirst(String sql, RowMapper<T> mapper, Object... params) {
        // Every row is read and mapped before the first is taken.
        List<T> rows = query(sql, mapper, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The rows of a query as attribute maps, in column order; each attribute is named after its column
     * (APPLICATION_ID -> ApplicationId).
     */
    public static List<Map<String, Object>> queryRows(String sql, Object... params) {
        return query(sql, row -> {
            ResultSetMetaData columns = row.getMetaData();
            Map<String, Object> attributes = new LinkedHashMap<>();
            for (int i = 1; i <= columns.getColumnCount(); i++) {
                // The label is used, so an alias in the SQL names the attribute. JDBC columns
                // start at 1. When two columns give the same name, the later value replaces the
                // earlier one.
                attributes.put(attributeName(columns.getColumnLabel(i)), row.getObject(i));
            }
            return attributes;
        }, params);
    }

    private static String attributeName(String column) {
        StringBuilder name = new StringBuilder();
        // "APPLICATION_ID" becomes the parts "application" and "id", which gives "ApplicationId".
        for (String part : column.toLowerCase().split("_")) {
            // Leading, trailing or doubled underscores give empty parts; these are skipped, so
            // "_X__Y" becomes "XY".
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.toString();
    }

    /** Runs an insert, update or delete; returns the count of rows it changed. */
    public static int update(String sql, Object... params) {
        try (Connection connection = getConnection(); PreparedStatement statement = prepare(connection, sql, params)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new JboException(e);
        }
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameter indexes start at 1, so params[0] fills the first '?'.
                statement.setObject(i + 1, params[i]);
            }
        } catch (SQLException e) {
            // The statement is closed here because the caller's try-with-resources never receives
            // it when binding fails. The caller still closes the connection.
            statement.close();
            throw e;
        }
        return statement;
    }
}
