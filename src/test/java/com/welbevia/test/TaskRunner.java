package com.welbevia.test;

import org.apache.tools.ant.Project;

import com.welbevia.anttask.DbConfig;

/**
 * TaskRunner makes a DbConfig task on an Ant project and runs it as Ant does.
 */
final class TaskRunner {

	static final String DERBY = "org.apache.derby.jdbc.EmbeddedDriver";

	static final String MARIADB = "org.mariadb.jdbc.Driver";

	/**
	 * @return A task whose result goes to the property "result"; a null url is
	 *         left unset, and a null user leaves user and password unset.
	 */
	static DbConfig newTask(String driver, String url, String user, String password) {
		Project project = new Project();
		// init() sets up the project as Ant does before a build, so the task runs with the same
		// defaults it would get from a build file.
		project.init();
		DbConfig config = new DbConfig();
		config.setProject(project);
		config.setTaskName("dbconfig");
		config.setDriver(driver);
		if (url != null) {
			config.setUrl(url);
		}
		// The password is only set along with a user, so a null user tests a connection with
		// neither credential.
		if (user != null) {
			config.setUser(user);
			config.setPassword(password);
		}
		config.setProperty("result");
		return config;
	}

	/**
	 * @return The property that the task set.
	 */
	static String execute(DbConfig config) {
		config.execute();
		return config.getProject().getProperty("result");
	}
}
