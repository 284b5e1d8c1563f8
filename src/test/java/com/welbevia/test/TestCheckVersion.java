package com.welbevia.test;

import com.welbevia.anttask.CheckVersion;
import com.welbevia.anttask.DbConfig;

import junit.framework.TestCase;

/**
 * TestCheckVersion is the JUnit test case for the database version check.
 */
public class TestCheckVersion extends TestCase {

	/**
	 * Constructor.
	 * 
	 * @param name
	 */
	public TestCheckVersion(String name) {
		super(name);
	}

	/**
	 * @throws java.lang.Exception
	 */
	protected void setUp() throws Exception {
		// Runs before each individual test is executed.
	}

	/**
	 * @throws java.lang.Exception
	 */
	protected void tearDown() throws Exception {
		// Runs after each individual test is executed.
	}

	public void testHandle() {

		// No project is set here, so handle() is called directly and the result is read from the
		// config, not from an Ant property.
		DbConfig config = new DbConfig();
		config.setDriver("org.apache.derby.jdbc.EmbeddedDriver");
		config.setUrl("jdbc:derby:derbyDB;create=true");
		config.setUser("root");
		config.setPassword("root");
		CheckVersion checkVersion = new CheckVersion(config);
		checkVersion.setAtleast("10.3.2.1");
		checkVersion.handle();
		assertEquals("true", config.getResult());
	}

	/**
	 * @return The property set by a checkversion with exactly or atleast set
	 *         to version, against Derby.
	 */
	private static String execute(boolean exactly, String version) {
		DbConfig config = TaskRunner.newTask(TaskRunner.DERBY, "jdbc:derby:derbyDB;create=true", "root", "root");
		CheckVersion checkVersion = config.createCheckVersion();
		if (exactly) {
			checkVersion.setExactly(version);
		} else {
			checkVersion.setAtleast(version);
		}
		return TaskRunner.execute(config);
	}

	public void testExactly() {
		// The test expects exactly to need the whole version string, build number included, so
		// "10.16" alone gives false and the test is tied to that Derby release.
		assertEquals("true", execute(true, "10.16.1.1 - (1901046)"));
		assertEquals("false", execute(true, "10.16"));
	}

	public void testAtleast() {
		assertEquals("true", execute(false, "10.3.2.1"));
		assertEquals("true", execute(false, "10.16.1.1"));
		// Compared as text, "10.100" sorts below "10.16" ('0' before '6'), so expecting false
		// checks that the parts are compared as numbers (100 > 16).
		assertEquals("false", execute(false, "10.100"));
	}

	public void testWithoutUserAndPassword() {
		DbConfig config = TaskRunner.newTask(TaskRunner.DERBY, "jdbc:derby:derbyDB;create=true", null, null);
		config.createCheckVersion().setAtleast("10.3.2.1");
		assertEquals("true", TaskRunner.execute(config));
	}

}
