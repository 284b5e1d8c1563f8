package com.welbevia.anttask;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.tools.ant.BuildException;

/**
 * CheckDatabaseExists provides checks to see if a database exists in the server.
 * Supports checking for a database name containing a given text or matching a specific name. 
 */
public class CheckDatabaseExists extends Validate
{
	private String atleast;
	private String exactly;
	
	public CheckDatabaseExists(DbConfig dbConf){
		super(dbConf);
	}
	
	@Override
	public void handle() {
		// Starts at "false" so every path that does not find a match, including the caught
		// exceptions below, leaves the property false.
		getDbConf().setResult("false");
		
		if(getDbConf().getDriver() == null || getDbConf().getDriver().equals("")){
			throw new BuildException("JDBC driver not set. Please set the JDBC driver and run the task again.");
		    }
		    
		    if(getDbConf().getUrl() == null || getDbConf().getUrl().equals("")){
			throw new BuildException("JDBC URL not set. Please set the JDBC URL and run the task again.");
		}
		
		// Subprotocol part of the JDBC URL; not used further.
		String dbType = getDbConf().getUrl().split(":", 0)[1];
		
		String queryShowAllDB = "show schemas";

		try {
			Properties props = new Properties();
			if(getDbConf().getUser() != null){
				props.put("user", getDbConf().getUser());
			}
			if(getDbConf().getPassword() != null){
				props.put("password", getDbConf().getPassword());
			}

			Class.forName(getDbConf().getDriver()).newInstance();

			Connection aConn = DriverManager.getConnection( getDbConf().getUrl(), props);
			
			Statement aStmt = aConn.createStatement( ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY ); 
			ResultSet aRS = aStmt.executeQuery( queryShowAllDB );
			while ( aRS.next() ) {
				// Each row is read by the column label "Database", so the server must name its
				// result column that way for this query.
				String dbName = aRS.getString("Database");
				// A non-empty exactly takes precedence: when both attributes are set, atleast is
				// ignored.
				if(getExactly() != null && !getExactly().equals("")){
					// Whole-name comparison ignoring case, so "App_DB" matches "app_db".
					if(getExactly().equalsIgnoreCase(dbName)){
						getDbConf().setResult("true");
					}
				}else if(getAtleast() != null && !getAtleast().equals("")){
					// Case-sensitive substring test: "prod" matches "myprod_db". The first match
					// ends the scan.
					if(dbName.indexOf(getAtleast()) > -1){
							getDbConf().setResult("true");
							break;
					}
				}
			}

			aStmt.close();
         		aRS.close();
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
		return "checkversion";
	}

	/**
	 * @return Returns the atleast.
	 */
	public String getAtleast() {
		return atleast;
	}

	/**
	 * @return Returns the exactly.
	 */
	public String getExactly() {
		return exactly;
	}

	/**
	 * @param atleast
	 *            The atleast to set.
	 */
	public void setAtleast(String atleast) {
		// Surrounding spaces are dropped, so " app " searches for "app".
		this.atleast = atleast.trim();
	}

	/**
	 * @param exactly
	 *            The exactly to set.
	 */
	public void setExactly(String exactly) {
		this.exactly = exactly.trim();
	}
}
