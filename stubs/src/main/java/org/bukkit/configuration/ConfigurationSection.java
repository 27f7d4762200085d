package org.bukkit.configuration;

import java.util.Set;

// Stand-in for the Bukkit API: a map of keys to values, nested by dotted paths.
public interface ConfigurationSection {

	/** The keys of this section alone, in file order; deep is not supported. */
	Set<String> getKeys(boolean deep);

	ConfigurationSection getConfigurationSection(String path);
}
