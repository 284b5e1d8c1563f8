package com.welbevia.anttask;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.tools.ant.BuildException;

/**
 * Validate verifies that a connection can be established. Requires the JDBC
 * driver and URL; the user and password are passed on when set.
 */
public class Validate extends DbConfigInner {

	/**
	 * @param dbConf
	 *            The parent task.
	 */
	public Validate(DbConfig dbConf) {
		super();
		setDbConf(dbConf);
	}
	
	/* (non-Javadoc)
	 * @see com.welbevia.anttask.DbConfigInner#handle()
	 */
	@Override
	public void handle() {
		// Reset first, so a thrown BuildException or a caught exception leaves "false".
		getDbConf().setResult("false");

		if (getDbConf().getDriver() == null || getDbConf().getDriver().equals("")) {
			throw new BuildException("JDBC driver not set. Please set the JDBC driver and run the task again.");
		}

		if (getDbConf().getUrl() == null || getDbConf().getUrl().equals("")) {
			throw new BuildException("JDBC URL not set. Please set the JDBC URL and run the task again.");
		}

		try {
			Properties props = new Properties();
			// A null user or password is left out of the connection properties rather than passed
			// on.
			if(getDbConf().getUser() != null){
				props.put("user", getDbConf().getUser());
			}
			if(getDbConf().getPassword() != null){
				props.put("password", getDbConf().getPassword());
			}

			// Loading the class runs its static initializer. That is where JDBC drivers register
			// with DriverManager, which must happen before getConnection.
			Class.forName(getDbConf().getDriver()).newInstance();

			Connection aConn = DriverManager.getConnection(getDbConf().getUrl(),props);

			// Success means only that a connection opened; no query is run.
			getDbConf().setResult("true");
			aConn.close();
		} catch (ClassNotFoundException e) {

		} catch (SQLException e) {
			System.out.println(e.getLocalizedMessage());
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welbevia.anttask.DbConfigInner#getInnerElementName()
	 */
	protected String getInnerElementName() {
		return "validate";
	}
}
