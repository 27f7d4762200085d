/*
 * Holds the file as SnakeYAML's nested maps and walks dotted paths through them.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

// Stand-in for the Bukkit API: a YAML file as nested maps, read and written by SnakeYAML.
public class YamlConfiguration extends FileConfiguration implements ConfigurationSection {

	private Map<Object, Object> map = new LinkedHashMap<>();

	/** A missing or broken file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			if (file.exists())
				e.printStackTrace();
		}
		return config;
	}

	/** Replaces what was loaded before. */
	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException, InvalidConfigurationException {
		Object root;
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			root = new Yaml().load(reader);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(file + " is no valid YAML", e);
		}
		if (root != null && !(root instanceof Map))
			throw new InvalidConfigurationException(file + " holds no map", null);
		map = root == null ? new LinkedHashMap<>() : (Map<Object, Object>) root;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(map, writer);
		}
	}

	private Object get(String path) {
		Object value = map;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	/** A null value removes the key. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<Object, Object> section = map;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<>());
			section = (Map<Object, Object>) section.get(keys[i]);
		}
		if (value == null)
			section.remove(keys[keys.length - 1]);
		else
			section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Object key : map.keySet())
			keys.add(key.toString());
		return keys;
	}

	@Override
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		if (!(value instanceof Map))
			return null;
		YamlConfiguration section = new YamlConfiguration();
		section.map = (Map<Object, Object>) value;
		return section;
	}
}
