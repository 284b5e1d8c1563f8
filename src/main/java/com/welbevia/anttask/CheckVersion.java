package com.welbevia.anttask;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import org.apache.tools.ant.BuildException;

/**
 * CheckVersion provides checks to see if the database is greater than a specific version or
 * is of a certain version. 
 */
public class CheckVersion extends Validate
{
	private String atleast;
	private String exactly;
	
	public CheckVersion(DbConfig dbConf){
		super(dbConf);
	}

	public void handle() {
		// Only a successful match below turns this into "true"; any early exit or caught exception
		// leaves "false".
		getDbConf().setResult("false");
		
		if(getDbConf().getDriver() == null || getDbConf().getDriver().equals("")){
    	    throw new BuildException("JDBC driver not set. Please set the JDBC driver and run the task again.");
	    }
	    
	    if(getDbConf().getUrl() == null || getDbConf().getUrl().equals("")){
    	    throw new BuildException("JDBC URL not set. Please set the JDBC URL and run the task again.");
		}
		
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
			DatabaseMetaData aMeta = aConn.getMetaData();
			String dbProdValue = aMeta.getDatabaseProductName();
			String versionValue = aMeta.getDatabaseProductVersion();
			// Printed straight to stdout rather than through the task log, so it shows even when
			// verbose is off.
			System.out.println("Using " + dbProdValue + " " + versionValue); 

			if(getExactly() != null && !getExactly().equals("")){
				// Full-string match ignoring case, so exactly="5.7" does not match a reported
				// "5.7.30".
				if(getExactly().equalsIgnoreCase(versionValue)){
					getDbConf().setResult("true");
				}
			}else if(getAtleast() != null && !getAtleast().equals("")){
				// Numeric, part by part. "5.7.30-log" against "5.7" compares 5,7,30 with 5,7,0 and
				// passes. "10.1" is newer than "9.6", which a plain string comparison would get
				// wrong.
				if(compareVersions(versionValue, getAtleast()) >= 0){
						getDbConf().setResult("true");
				}
			}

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

	/**
	 * Compares two versions part by part as numbers; text after the leading
	 * digits of a part does not count and a missing part counts as 0.
	 * 
	 * @return Less than, equal to or greater than 0 as a is older than, the
	 *         same as or newer than b.
	 */
	private static int compareVersions(String a, String b) {
		// Splits on literal dots only; a version with no dot is a single part.
		String[] aParts = a.split("\\."), bParts = b.split("\\.");
		for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
			int diff = Long.compare(leadingNumber(aParts, i), leadingNumber(bParts, i));
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	/**
	 * @return The leading digits of parts[i] as a number, 0 if it has none.
	 */
	private static long leadingNumber(String[] parts, int i) {
		// Keeps only the leading run of digits: "30-log" gives "30", and "beta" gives "", which
		// counts as 0.
		String digits = i < parts.length ? parts[i].trim().replaceAll("^(\\d*).*$", "$1") : "";
		return digits.equals("") ? 0 : Long.parseLong(digits);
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
		// Trimmed so " 5.7 " compares the same as "5.7".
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
