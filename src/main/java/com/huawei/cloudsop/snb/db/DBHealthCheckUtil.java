/*
 * Checks whether a named relational data source and a named Redis source from DataSourceCenter can
 * hand out a connection. Failure is signalled by throwing ServiceException, and success by
 * returning normally. Each check borrows one connection and releases it before returning, and
 * callers reach the class through the single instance that getInstance returns.
 */
package com.huawei.cloudsop.snb.db;

import com.huawei.bsp.datasource.DataSourceCenter;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLog;
import com.huawei.clouddragon.testsouthcbbservice.log.SouthLogFactory;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import redis.clients.jedis.Jedis;

public class DBHealthCheckUtil
{
	private static final SouthLog LOG = SouthLogFactory.getLogger(DBHealthCheckUtil.class);

	private static DBHealthCheckUtil instance = new DBHealthCheckUtil();

	public static DBHealthCheckUtil getInstance()
	{
		return instance;
	}

	public void checkMysqlConnection(final String dbName) throws ServiceException
	{
		DataSource dataSource = DataSourceCenter.getInstance().getDBDataSource(dbName);
		if(null != dataSource)
		{
			Connection conn = null;
			try
			{
				 // Only getting a connection is tested and no statement runs, so a source that
				 // hands out a connection counts as healthy.
				 conn = dataSource.getConnection();
				
			}
			catch(SQLException e)
			{
				throw new ServiceException();
			}
			finally
			{
				// Closing happens in finally so the connection is released on every path; a
				// failure to close is only logged and does not fail the check.
				if(conn != null)
				{
					 try
					 {
						conn.close();
					 }
				     catch (SQLException e)
				     {
				    	 LOG.error("close res fail");
				     }
				}
			}
		}
		else 
		{
		      // A name for which DataSourceCenter returns no data source fails the check the same
		      // way a connection error does.
		      throw new ServiceException();
		}
	}
	
	public void checkRedisConnection(String rdbName) throws ServiceException
	{
		// The Redis source name also serves as the instance id for both getRedis and closeRedis.
		String instanceId = rdbName;
		Jedis jedis = DataSourceCenter.getInstance().getRedis(rdbName, instanceId);
		  if(jedis == null)
		  {
		      throw new ServiceException();
		  }
		  // The client is handed back under the same name and instance id it was borrowed with.
		  DataSourceCenter.getInstance().closeRedis(rdbName, instanceId, jedis);
	}
}
