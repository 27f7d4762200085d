/*
 * Host registers the plugin's commands and listeners, then feeds them console or test lines,
 * keeping online players in a map until they are kicked.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

// Stand-in for the Bukkit API's server, and in Host a stand-in for a Minecraft server: it loads the
// plugin on the classpath and takes console lines, with players who only join and get kicked.
public interface Server {

	PluginManager getPluginManager();

	PluginCommand getPluginCommand(String name);

	Player getPlayerExact(String name);

	Collection<? extends Player> getOnlinePlayers();

	static void main(String[] args) throws Exception {
		Host host = new Host();
		host.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			host.handle(host, line);
	}

	/** The server and its console, which holds every permission and prints what it is sent. */
	class Host implements Server, PluginManager, CommandSender {

		private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
		private final List<Listener> listeners = new ArrayList<>();
		private final Map<String, Player> players = new LinkedHashMap<>();

		public Host() {
			// Each new Host replaces the static server, whereas Bukkit throws if its server is set
			// twice.
			Bukkit.server = this;
		}

		/** Reads plugin.yml from the classpath, registers its commands and enables its main class. */
		@SuppressWarnings("unchecked")
		public void load() throws Exception {
			Map<String, Object> description;
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
				description = new Yaml().load(in);
			}
			Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
			for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
				PluginCommand command = new PluginCommand();
				command.setUsage((String) entry.getValue().get("usage"));
				commands.put(entry.getKey(), command);
				// An entry without an aliases list fails here, though Bukkit accepts commands
				// without aliases.
				for (String alias : (List<String>) entry.getValue().get("aliases"))
					commands.put(alias, command);
			}
			JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
			plugin.init((String) description.get("name"), this);
			plugin.onEnable();
		}

		/** A console line: join <name>, a command, or text ending in a tab to complete. */
		public void handle(CommandSender sender, String line) throws Exception {
			boolean tab = line.endsWith("\t");
			String[] words = (tab ? line.substring(0, line.length() - 1) : line.trim()).split(" +", -1);
			if (words[0].equals("join") && words.length == 2 && !tab) {
				join(sender, words[1]);
				return;
			}
			PluginCommand command = commands.get(words[0]);
			String[] args = Arrays.copyOfRange(words, 1, words.length);
			if (command == null)
				sender.sendMessage("Unknown command: " + words[0]);
			else if (tab)
				sender.sendMessage(String.join(" ", command.tabComplete(sender, words[0], args)));
			else
				command.execute(sender, words[0], args);
		}

		private void join(CommandSender sender, String name) throws Exception {
			AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(name);
			// Handlers run on this thread, listener by listener in registration order; Bukkit
			// fires this event off the main thread and orders handlers by priority.
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods())
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
							&& method.getParameterTypes()[0].isInstance(event))
						method.invoke(listener, event);
			if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
				sender.sendMessage(name + " was refused: " + event.getKickMessage());
				return;
			}
			players.put(name, new Player() {
				public String getName() {
					return name;
				}

				public void kickPlayer(String message) {
					players.remove(name);
					Host.this.sendMessage(name + " was kicked: " + message);
				}
			});
			sender.sendMessage(name + " joined the game");
		}

		public void registerEvents(Listener listener, Plugin plugin) {
			listeners.add(listener);
		}

		public PluginManager getPluginManager() {
			return this;
		}

		public PluginCommand getPluginCommand(String name) {
			return commands.get(name);
		}

		public Player getPlayerExact(String name) {
			return players.get(name);
		}

		public Collection<Player> getOnlinePlayers() {
			return players.values();
		}

		/** Colour codes are left out on the console. */
		public void sendMessage(String message) {
			System.out.println(message.replaceAll("§.", ""));
		}

		public boolean hasPermission(String name) {
			return true;
		}
	}
}
