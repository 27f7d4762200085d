/*
 * Acts as the plugin entry point and keeps all state in static fields shared with the command,
 * tab-completion and login classes. onEnable sets plugin first because reloadFiles uses it, then
 * creates missing files, loads config, texts and whitelist, and registers the command and
 * listener. The whitelist file stores each name as a key under Whitelist, mirrored by the
 * in-memory list. Add and remove update both and then save the file.
 */
package De.Taltatra.BetterWhitelist;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

    public static File filePath = new File("plugins//BetterWhitelist");
    public static File fileWhitelist = new File("plugins//BetterWhitelist//whitelist.yml");
    public static File fileTexts = new File("plugins//BetterWhitelist//texts.yml");

    public static JavaPlugin plugin;

    public static YamlConfiguration ymlWhitelist = YamlConfiguration.loadConfiguration(fileWhitelist);
    public static FileConfiguration ymlConfig;
	public static YamlConfiguration ymlTexts = YamlConfiguration.loadConfiguration(fileTexts);

    /**
     * Copy-on-write, so the async pre-login thread can read it while commands add or remove names.
     */
    public static List<String> whitelist = new CopyOnWriteArrayList<>();
    /**
     * Maps each key under Texts to its message after prefix and colour-code substitution.
     */
    public static HashMap<String, String> textList = new HashMap<>();
    
	@Override
	public void onEnable() {
		plugin = this;
		checkFiles();
		reloadFiles();
		getTexts();

      getCommand("betterwhitelist").setExecutor(new CmdBetterWhitelist());
      getCommand("betterwhitelist").setTabCompleter(new TabNewWhitelist());
      getServer().getPluginManager().registerEvents(new Listeners(), this);

	}

	private void checkFiles() {
		
		if(!filePath.exists())
			filePath.mkdir();
		
		this.saveDefaultConfig();
		ymlConfig = this.getConfig();
	
		// saveResource with replace set to true runs only when the file is absent, so files the
		// user has edited are kept.
		if(!fileWhitelist.exists())
			this.saveResource("whitelist.yml", true);

		if (!fileTexts.exists()) {

			this.saveResource("texts.yml", true);

			try {
				ymlTexts.load(fileTexts);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}

		}
	}

	private static void getTexts() {
		// In every text except Prefix, &prefix becomes the stored Prefix, then every & becomes §,
		// the colour-code marker; for example "&7Hi" turns into "§7Hi".
		if (ymlTexts.getConfigurationSection("Texts") != null) {
			for (String index : ymlTexts.getConfigurationSection("Texts").getKeys(false)) {
				String text = ymlTexts.getString("Texts." + index);

				if (!index.equals("Prefix")) {
					text = text.replace("&prefix", textList.get("Prefix"));
				}
				text = text.replace("&", "§");
				textList.put(index, text);
			}
		}
	}

	/** Returns false, leaving the texts and the whitelist as they were, when a file can't be read. */
	public static boolean reloadFiles() {
		plugin.reloadConfig();
		ymlConfig = plugin.getConfig();

		try {
			ymlTexts.load(fileTexts);
			ymlWhitelist.load(fileWhitelist);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			return false;
		}
		getTexts();
		
		// The list is rebuilt only after both files have loaded. Each key under Whitelist becomes
		// one name.
		whitelist.clear();
		if(ymlWhitelist.getConfigurationSection("Whitelist") != null)
			for(String player : ymlWhitelist.getConfigurationSection("Whitelist").getKeys(false)) {
				whitelist.add(player);
			}

		return true;
	}
	
	public static void addPlayer(String name) {
		
		ymlWhitelist.set("Whitelist." + name, true);
		if(!whitelist.contains(name))
			whitelist.add(name);
		
		try {
			ymlWhitelist.save(fileWhitelist);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void removePlayer(String name) {

		// Setting the path to null deletes the key, so the name leaves the Whitelist section of
		// the saved file.
		ymlWhitelist.set("Whitelist." + name, null);
		whitelist.remove(name);

		// Kicking already online players
		if(Bukkit.getPlayerExact(name) != null)
			Bukkit.getPlayerExact(name).kickPlayer(textList.get("PlayerNotInWhitelist"));

		try {
			ymlWhitelist.save(fileWhitelist);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
