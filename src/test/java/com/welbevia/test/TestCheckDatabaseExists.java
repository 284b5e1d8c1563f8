package com.welbevia.test;

import com.welbevia.anttask.CheckDatabaseExists;
import com.welbevia.anttask.DbConfig;

import junit.framework.TestCase;

/**
 * TestCheckDatabaseExists is the JUnit test case for the database name check,
 * against the MariaDB server and database that .ci/run sets up.
 */
public class TestCheckDatabaseExists extends TestCase {

	/**
	 * @return The property set by a checkdatabaseexists with exactly or
	 *         atleast set to name.
	 */
	private static String execute(boolean exactly, String name) {
		// Host, port and the dbconfig login must match what .ci/run sets up; without that MariaDB
		// server these tests fail.
		DbConfig config = TaskRunner.newTask(TaskRunner.MARIADB, "jdbc:mariadb://localhost:3306/", "dbconfig", "dbconfig");
		CheckDatabaseExists check = config.createCheckDatabaseExists();
		if (exactly) {
			check.setExactly(name);
		} else {
			check.setAtleast(name);
		}
		return TaskRunner.execute(config);
	}

	public void testExactly() {
		assertEquals("true", execute(true, "dbconfig_test"));
		assertEquals("false", execute(true, "dbconfig"));
	}

	public void testAtleast() {
		// The test expects atleast to match part of a name ("config_te" lies inside
		// "dbconfig_test"), while exactly rejects "dbconfig" although it is a prefix.
		assertEquals("true", execute(false, "config_te"));
		assertEquals("false", execute(false, "no_such_db"));
	}
}
