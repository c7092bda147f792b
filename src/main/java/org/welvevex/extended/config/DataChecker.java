package org.welvevex.extended.config;

import java.util.Set;

/**
 * Checks whether a folder holds a usable copy of one game's data.
 */
public interface DataChecker
{
	/**
	 * Tells whether the data under path is usable, and which release it is.
	 */
	DataCheckResult checkWithPath(String path);
	
	/**
	 * The subdirectories that must all exist under the data path.
	 */
	Set<String> getDirChecklist();
	
	/**
	 * The name of the game's data folder.
	 */
	String getInstallDir();
}
