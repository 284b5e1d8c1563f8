package com.welbevia.test;

import com.welbevia.anttask.DbConfig;
import com.welbevia.anttask.Validate;

import junit.framework.TestCase;

import org.apache.tools.ant.BuildException;

/**
 * TestValidate is the JUnit test case for the database connection validation.
 */
public class TestValidate extends TestCase {

	/**
	 * Constructor.
	 * 
	 * @param name
	 */
	public TestValidate(String name) {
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

		DbConfig config = new DbConfig();
		config.setDriver("org.apache.derby.jdbc.EmbeddedDriver");
		config.setUrl("jdbc:derby:derbyDB;create=true");
		config.setUser("root");
		config.setPassword("root");
		Validate validate = new Validate(config);
		validate.handle();
		assertEquals("true", config.getResult());
	}

	public void testExecute() {
		DbConfig config = TaskRunner.newTask(TaskRunner.DERBY, "jdbc:derby:derbyDB;create=true", "root", "root");
		config.createValidate();
		assertEquals("true", TaskRunner.execute(config));

		// Without create=true this passes only because the step above created derbyDB, so these
		// steps must stay in this order.
		config = TaskRunner.newTask(TaskRunner.DERBY, "jdbc:derby:derbyDB", null, null);
		config.createValidate();
		assertEquals("true", TaskRunner.execute(config));

		// A database that was never created fails to connect, and the task reports that as "false"
		// in the property, not as a build failure.
		config = TaskRunner.newTask(TaskRunner.DERBY, "jdbc:derby:noSuchDB", "root", "root");
		config.createValidate();
		assertEquals("false", TaskRunner.execute(config));
	}

	public void testMissingDriverOrUrl() {
		// A missing driver or url fails the build, unlike a failed connection. Only the start of
		// the message is checked, so more detail may follow it.
		assertFails(null, "jdbc:derby:derbyDB", "JDBC driver not set.");
		assertFails(TaskRunner.DERBY, null, "JDBC URL not set.");
	}

	/**
	 * Runs a validate with this driver and url and checks that the build
	 * fails with a message starting with message.
	 */
	private static void assertFails(String driver, String url, String message) {
		DbConfig config = TaskRunner.newTask(driver, url, "root", "root");
		config.createValidate();
		try {
			config.execute();
			fail(message);
		} catch (BuildException e) {
			assertTrue(e.getMessage().startsWith(message));
		}
	}

}
