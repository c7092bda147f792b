/*
 * Holds the three values of one check, set once in the constructor and exposed only through
 * getters, so a result returned by a DataChecker cannot change afterwards.
 */
package org.welvevex.extended.config;

/**
 * The outcome of a data check: whether the data is usable, its release and the text that
 * describes it.
 */
public class DataCheckResult
{
	/** Whether the folder holds usable data. */
	private final boolean valid;
	/** The release found, or "(null)" when the data is not usable. */
	private final String version;
	/** The text that goes with the release or the failure. */
	private final String description;
	
	/**
	 * Stores the arguments as given, without checks, so a null version or description comes back
	 * unchanged from the getters.
	 */
	public DataCheckResult(boolean valid, String version, String description)
	{
		this.valid = valid;
		this.version = version;
		this.description = description;
	}
	
	public boolean isValid()
	{
		return this.valid;
	}
	
	public String getVersion()
	{
		return this.version;
	}
	
	public String getDescription()
	{
		return this.description;
	}
}
