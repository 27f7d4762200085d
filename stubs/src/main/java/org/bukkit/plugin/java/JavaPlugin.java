/*
 * Config and resources come from plugins/<name>; unlike Bukkit, reloadConfig sets no defaults from
 * the jar's config.yml, so a key missing on disk reads as false or null.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

// Stand-in for the Bukkit API: a plugin's main class, whose files lie in plugins/<name>.
public abstract class JavaPlugin implements Plugin {

	private String name;
	private Server server;
	private FileConfiguration config;

	/** Called by the server before onEnable. */
	public final void init(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	public void onEnable() {
	}

	private File getDataFolder() {
		return new File("plugins", name);
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}

	/** Copies a file out of the plugin's jar into its folder. */
	public void saveResource(String resource, boolean replace) {
		File file = new File(getDataFolder(), resource);
		if (file.exists() && !replace)
			return;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resource)) {
			if (in == null)
				throw new IllegalArgumentException(resource + " is not in the plugin's jar");
			getDataFolder().mkdirs();
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public Server getServer() {
		return server;
	}
}
