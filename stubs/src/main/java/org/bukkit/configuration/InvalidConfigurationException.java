package org.bukkit.configuration;

// Stand-in for the Bukkit API: a file that is no valid configuration.
public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
