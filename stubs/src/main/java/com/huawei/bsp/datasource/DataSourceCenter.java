/*
 * Stand-in for the platform data source centre: the DataSource of a database from settings
 * DB_<dbName>_URL, DB_<dbName>_USER and DB_<dbName>_PASSWORD, opening each connection through
 * java.sql.DriverManager, and a Jedis connection to the one Redis server of settings REDIS_HOST
 * (default localhost), REDIS_PORT (default 6379) and REDIS_PASSWORD, whatever the Redis name.
 */
package com.huawei.bsp.datasource;

import com.huawei.bsp.deploy.util.SystemUtil;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

import redis.clients.jedis.DefaultJedisClientConfig;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisException;

public final class DataSourceCenter {
    private static final DataSourceCenter INSTANCE = new DataSourceCenter();

    private DataSourceCenter() {
    }

    public static DataSourceCenter getInstance() {
        return INSTANCE;
    }

    /**
     * The data source of dbName, or null when DB_<dbName>_URL is unset.
     */
    public DataSource getDBDataSource(String dbName) {
        String url = SystemUtil.getenv("DB_" + dbName + "_URL");
        if (url == null) {
            return null;
        }
        return new DriverManagerDataSource(url, SystemUtil.getenv("DB_" + dbName + "_USER"),
            SystemUtil.getenv("DB_" + dbName + "_PASSWORD"));
    }

    /**
     * A connection that has answered PING, or null when Redis cannot be reached.
     */
    public Jedis getRedis(String rdbName, String instanceId) {
        String host = SystemUtil.getenv("REDIS_HOST");
        String port = SystemUtil.getenv("REDIS_PORT");
        Jedis jedis = null;
        try {
            jedis = new Jedis(host != null ? host : "localhost", port != null ? Integer.parseInt(port) : 6379,
                DefaultJedisClientConfig.builder().password(SystemUtil.getenv("REDIS_PASSWORD")).build());
            jedis.ping();
            return jedis;
        } catch (JedisException e) {
            if (jedis != null) {
                jedis.close();
            }
            return null;
        }
    }

    public void closeRedis(String rdbName, String instanceId, Jedis jedis) {
        jedis.close();
    }

    private static final class DriverManagerDataSource implements DataSource {
        private final String url;

        private final String user;

        private final String password;

        DriverManagerDataSource(String url, String user, String password) {
            this.url = url;
            this.user = user;
            this.password = password;
        }

        @Override
        public Connection getConnection() throws SQLException {
            return getConnection(user, password);
        }

        @Override
        public Connection getConnection(String username, String pass) throws SQLException {
            return DriverManager.getConnection(url, username, pass);
        }

        @Override
        public PrintWriter getLogWriter() {
            return DriverManager.getLogWriter();
        }

        @Override
        public void setLogWriter(PrintWriter out) {
            DriverManager.setLogWriter(out);
        }

        @Override
        public void setLoginTimeout(int seconds) {
            DriverManager.setLoginTimeout(seconds);
        }

        @Override
        public int getLoginTimeout() {
            return DriverManager.getLoginTimeout();
        }

        @Override
        public Logger getParentLogger() throws SQLFeatureNotSupportedException {
            throw new SQLFeatureNotSupportedException();
        }

        @Override
        public <T> T unwrap(Class<T> iface) throws SQLException {
            if (iface.isInstance(this)) {
                return iface.cast(this);
            }
            throw new SQLException("not a wrapper of " + iface.getName());
        }

        @Override
        public boolean isWrapperFor(Class<?> iface) {
            return iface.isInstance(this);
        }
    }
}
