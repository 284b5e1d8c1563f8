package com.welbevia.anttask;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task that runs its nested database check elements and stores the
 * result in a project property.
 */
public class DbConfig extends Task {

	private String property;

	/**
	 * Shared by all nested elements. Each handle resets it to "false" before its own check.
	 */
	private String result;

	private String driver;

	private String url;

	private String user;

	private String password;

	private boolean verbose = false;

	private boolean failOnError = false;

	private List<DbConfigInner> innerElements = new ArrayList<DbConfigInner>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.tools.ant.Task#execute()
	 */
	public void execute() throws BuildException {
		log("Initializing...");
		initializeTask();
		// Elements run in the order they were created. Each one overwrites result, so with several
		// checks the property holds only the last outcome.
		for (DbConfigInner inner : innerElements) {
			inner.handle();
		}
		log("Finalizing...");
		// Reached only if no handle threw. A missing driver or URL raises BuildException and skips
		// setting the property.
		finalizeTask();
	}

	/**
	 * @return An inner validate element.
	 */
	public Validate createValidate() {
		// Ant calls a create method for each nested element and configures the returned object
		// afterwards. Registering it here is what makes execute handle it.
		Validate v = new Validate(this);
		innerElements.add(v);
		return v;
	}

	/**
	 * @return An inner CheckVersion element.
	 */
	public CheckVersion createCheckVersion() {
		CheckVersion v = new CheckVersion(this);
		innerElements.add(v);
		return v;
	}

	/**
         * @return An inner CheckDatabaseExists element.
         */
        public CheckDatabaseExists createCheckDatabaseExists() {
                CheckDatabaseExists v = new CheckDatabaseExists(this);
                innerElements.add(v);
                return v;
        }

	/**
	 * @return Returns the failOnError.
	 */
	public boolean isFailOnError() {
		return failOnError;
	}

	/**
	 * @param failOnError
	 *            The failOnError to set.
	 */
	public void setFailOnError(boolean failOnError) {
		this.failOnError = failOnError;
	}

	/**
	 * @return Returns the verbose.
	 */
	public boolean isVerbose() {
		return verbose;
	}

	/**
	 * @param verbose
	 *            The verbose to set.
	 */
	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.tools.ant.Task#log(java.lang.String, int)
	 */
	public void log(String msg, int msgLevel) {
		// With verbose off, nothing is logged at any level.
		if (isVerbose()) {
			super.log(msg, msgLevel);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.apache.tools.ant.Task#log(java.lang.String)
	 */
	public void log(String msg) {
		if (isVerbose()) {
			super.log(msg);
			// In verbose mode the message also goes to stdout, in addition to the Ant log.
			System.out.println(msg);
		}
	}

	/**
	 * Initialize the task.
	 * 
	 * @throws BuildException
	 *             Thrown if there is a configuration error.
	 */
	private void initializeTask() throws BuildException {
		try {
			log("Initializing DbConfig...");
		} catch (Exception e) {
			log(e.getMessage());
			throw new BuildException(e.getMessage());
		}
	}

	/**
	 * Set any final attributes on this task.
	 * 
	 * @throws BuildException
	 *             An exception is thrown if there is an error setting the task
	 *             contents.
	 */
	private void finalizeTask() throws BuildException {
		try {
			// Written whether the outcome is "true" or "false". With no nested elements, result
			// has never been set.
			getProject().setProperty(getProperty(), getResult());
			if (isVerbose()) {
				log("Verbose");
			}
		} catch (Exception e) {
			log(e.getMessage());
			throw new BuildException(e.getMessage());
		}
	}

	/**
	 * @return Returns the innerElements.
	 */
	public List<DbConfigInner> getInnerElements() {
		return innerElements;
	}

	/**
	 * @return Returns the property.
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * @param property
	 *            The property to set.
	 */
	public void setProperty(String property) {
		this.property = property.trim();
	}

	/**
	 * @return Returns the result.
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            The result to set.
	 */
	public void setResult(String result) {
		this.result = result.trim();
	}

	/**
	 * @return Returns the driver.
	 */
	public String getDriver() {
		return driver;
	}

	/**
	 * @param driver
	 *            The driver to set.
	 */
	public void setDriver(String driver) {
		this.driver = driver;
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(String url) {
		this.url = url.trim();
	}

	/**
	 * @return Returns the user.
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user
	 *            The user to set.
	 */
	public void setUser(String user) {
		this.user = user.trim();
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password) {
		// Trimmed like the other attributes, so leading or trailing spaces in a password are
		// dropped before connecting.
		this.password = password.trim();
	}
}
