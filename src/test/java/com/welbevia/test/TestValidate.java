package com.welbevia.test;

import com.welbevia.anttask.DbConfig;
import com.welbevia.anttask.Validate;

import junit.framework.TestCase;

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

	}

}
