package org.bukkit.configuration.file;

// Stand-in for the Bukkit API: a configuration read from a file.
public abstract class FileConfiguration {

	public abstract boolean getBoolean(String path);
}
