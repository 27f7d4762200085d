package org.bukkit.plugin;

// Stand-in for the Bukkit API: a plugin, as the server knows it.
public interface Plugin {
}
