/*
 * Runs the plugin end to end through Server.Host: each test types console lines as a Sender and
 * checks the replies, the online players and the YAML files on disk. Expected texts come from
 * Main.textList with %p filled in, so they follow whatever texts.yml the plugin loaded. Main's
 * static fields and the server each Host installs carry over between tests, so start must run
 * before each one.
 */
package De.Taltatra.BetterWhitelist;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each test starts the stand-in server with the plugin on a fresh plugins folder in target/. */
class BetterWhitelistTest {

	/**
	 * Must match plugins/<name> from plugin.yml, since the plugin writes and reads its files
	 * there, relative to the working directory.
	 */
	static final File FOLDER = new File("plugins/BetterWhitelist");

	/** A sender that holds the given betterwhitelist.command permissions and keeps what it is sent. */
	static class Sender implements CommandSender {
		final List<String> permissions = new ArrayList<>();
		final List<String> messages = new ArrayList<>();

		Sender(String... permissions) {
			for (String permission : permissions)
				this.permissions.add("betterwhitelist.command." + permission);
		}

		public void sendMessage(String message) {
			messages.add(message);
		}

		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}
	}

	Server.Host host;
	Sender admin = new Sender("help", "list", "reload", "add", "remove");

	@BeforeEach
	void start() throws Exception {
		// Without this, files an earlier test changed would be read again; saveDefaultConfig, for
		// one, keeps a config.yml that already exists.
		for (File file : FOLDER.exists() ? FOLDER.listFiles() : new File[0])
			file.delete();
		host = new Server.Host();
		host.load();
	}

	/**
	 * Returns the sender's own list, cleared first, so it holds only this line's replies and is
	 * emptied by the next call.
	 */
	List<String> type(Sender sender, String line) throws Exception {
		sender.messages.clear();
		host.handle(sender, line);
		return sender.messages;
	}

	/**
	 * Texts without %p come back unchanged, so callers pass an empty name for them.
	 */
	static String text(String key, String name) {
		return Main.textList.get(key).replace("%p", name);
	}

	@Test
	void enableCopiesTheFilesAndLoadsTheTexts() throws Exception {
		for (String file : new String[] { "config.yml", "whitelist.yml", "texts.yml" })
			assertTrue(new File(FOLDER, file).exists(), file);
		assertEquals(asList("§6[BetterWhitelist] §r§cNo player is on the whitelist."), type(admin, "bwl list"));
	}

	@Test
	void loginLetsInListedPlayersOnly() throws Exception {
		type(admin, "bwl add Steve");
		type(admin, "join Steve");
		assertNotNull(Bukkit.getPlayerExact("Steve"));
		// A refused join adds no player and reports the kick message the handler set.
		assertEquals(asList("Herobrine was refused: " + text("PlayerNotInWhitelist", "")), type(admin, "join Herobrine"));
		assertNull(Bukkit.getPlayerExact("Herobrine"));
	}

	@Test
	void addAndRemoveKeepTheFileAndKick() throws Exception {
		File file = new File(FOLDER, "whitelist.yml");
		assertEquals(asList(text("PlayerAdded", "Steve")), type(admin, "bwl add Steve"));
		// Reads the file back from disk, so this checks that add saved Steve, not only Main's
		// copy.
		assertEquals(asList("Steve"), new ArrayList<>(YamlConfiguration.loadConfiguration(file).getConfigurationSection("Whitelist").getKeys(false)));
		// Steve goes online so that the remove below can be seen to kick him.
		type(admin, "join Steve");
		assertEquals(asList(text("PlayerRemoved", "Steve")), type(admin, "bwl remove Steve"));
		assertTrue(YamlConfiguration.loadConfiguration(file).getConfigurationSection("Whitelist").getKeys(false).isEmpty());
		assertNull(Bukkit.getPlayerExact("Steve"));
		assertEquals(asList(text("PlayerIsntInWhitelist", "Steve")), type(admin, "bwl remove Steve"));
	}

	@Test
	void listJoinsTheNames() throws Exception {
		type(admin, "bwl add Steve");
		type(admin, "bwl add Alex");
		// Expects a header line, then the names in the order they were added, joined by a comma
		// and a space.
		assertEquals(asList(text("PlayerListInWhitelist", ""), text("Prefix", "") + "Steve, Alex"), type(admin, "bwl list"));
	}

	@Test
	void reloadReadsConfigWhitelistAndTextsFromDisk() throws Exception {
		// The edits change the disk only, so what follows passes only if reload reads all three
		// files again.
		edit("config.yml", "Config.Enabled", false);
		edit("whitelist.yml", "Whitelist.Alex", true);
		edit("texts.yml", "Texts.PluginReloaded", "&prefixDone");
		assertEquals(asList("§6[BetterWhitelist] §rDone"), type(admin, "bwl reload"));
		assertEquals(text("Prefix", "") + "Alex", type(admin, "bwl list").get(1));
		// With Config.Enabled false, an unlisted player gets in.
		type(admin, "join Herobrine");
		assertNotNull(Bukkit.getPlayerExact("Herobrine"));
	}

	static void edit(String name, String path, Object value) throws Exception {
		File file = new File(FOLDER, name);
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
		yml.set(path, value);
		yml.save(file);
	}

	@Test
	void helpListsWhatTheSenderMayUseElseUsageOrNoPermission() throws Exception {
		assertEquals(asList(text("Prefix", "") + "/bwl list"), type(new Sender("help", "list"), "bwl help"));
		assertEquals(4, type(admin, "bwl help").size());
		// The usage carries the label as typed, so each name of the command sees its own.
		assertTrue(type(admin, "bwl").get(0).endsWith("/bwl <help|list|reload|add|remove>"));
		assertTrue(type(admin, "betterwhitelist unknown").get(0).endsWith("/betterwhitelist <help|list|reload|add|remove>"));
		assertEquals(asList(text("NoPermission", "")), type(new Sender(), "bwl"));
	}

	@Test
	void tabCompletesSubcommandsThenOnlinePlayers() throws Exception {
		// A trailing tab asks for completions, which handle joins with spaces.
		assertEquals(asList("remove reload"), type(admin, "bwl r\t"));
		assertEquals(asList("list"), type(new Sender("list"), "bwl \t"));
		type(admin, "bwl add Steve");
		type(admin, "join Steve");
		// Past the subcommand, the names of online players are offered.
		assertEquals(asList("Steve"), type(admin, "bwl remove \t"));
	}

	@Test
	void errorsGetNoPermissionOrUsage() throws Exception {
		assertEquals(asList(text("NoPermission", "")), type(new Sender("help"), "bwl add Steve"));
		assertTrue(Main.whitelist.isEmpty());
		assertEquals(asList("§c§l/bwl add <player>"), type(admin, "bwl add"));
		assertEquals(asList("§c§l/bwl remove <player>"), type(admin, "bwl remove"));
	}
}
