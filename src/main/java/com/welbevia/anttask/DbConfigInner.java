package com.welbevia.anttask;

/**
 * DbConfigInner is the abstract parent class for all of the nested elements
 * within the task.
 */
public abstract class DbConfigInner {

	/**
	 * The parent task. Each handle reads its connection settings from it and writes its outcome
	 * back to it.
	 */
	private DbConfig dbConf;

	/**
	 * @return Returns the taskChainName.
	 */
	protected String getTaskChainName() {
		// Example: with task name "dbcheck" and element "validate", this gives "<dbcheck>
		// <validate> ", with a trailing space for prefixing messages.
		return "<" + getDbConf().getTaskName() + "> <"
				+ this.getInnerElementName() + "> ";
	}

	/**
	 * Called in getTaskChainName() to return the element name for this nested tag.
	 * 
	 * @return The name of the nested bean to use as part of the task chain
	 *         name.
	 */
	abstract protected String getInnerElementName();
	
	/**
	 * 	Handle this element - must be implemented by the subclasses.
	 */
	abstract protected void handle(); 

	/**
	 * Sets the parent for this nested element.
	 * 
	 * @param dbConf -
	 *            The parent from which to obtain the task name for our chain
	 *            name.
	 */
	public void setDbConf(DbConfig dbConf) {
		this.dbConf = dbConf;
	}

	/**
	 * @return Returns the dbConf.
	 */
	public DbConfig getDbConf() {
		return dbConf;
	}
}
