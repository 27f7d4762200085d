/*
 * Suggests completions for the betterwhitelist command. At the first argument it offers the
 * subcommands the sender has permission for, and after add or remove it offers the names of online
 * players. Any other argument count gets an empty list.
 */
package De.Taltatra.BetterWhitelist;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TabNewWhitelist implements TabCompleter {
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		
		List<String> list = new ArrayList<>();
		
		switch (args.length) {
		// An empty first argument offers every permitted subcommand. Otherwise the typed prefix is
		// matched case-sensitively, unlike the case-insensitive check in the executor.
		case 1:
			// Nothing was typed yet
			if(args[0].equalsIgnoreCase("")) {

				if(sender.hasPermission("betterwhitelist.command.help"))
					list.add("help");
				if(sender.hasPermission("betterwhitelist.command.list"))
					list.add("list");
				if(sender.hasPermission("betterwhitelist.command.reload"))
					list.add("reload");
				if(sender.hasPermission("betterwhitelist.command.add"))
					list.add("add");
				if(sender.hasPermission("betterwhitelist.command.remove"))
					list.add("remove");
				
				// If something is typed already
			} else {
				if(args[0].startsWith("h") && sender.hasPermission("betterwhitelist.command.help"))
					list.add("help");
				if(args[0].startsWith("l") && sender.hasPermission("betterwhitelist.command.list"))
					list.add("list");
				if(args[0].startsWith("a") && sender.hasPermission("betterwhitelist.command.add"))
					list.add("add");
				// Remove and reload share their first letters, so "rem" or "rel" picks one of
				// them. "r" or "re" matches neither longer prefix and reaches the else branch,
				// which offers both.
				if(args[0].startsWith("r")) {
					if(args[0].startsWith("rem") && sender.hasPermission("betterwhitelist.command.remove"))
						list.add("remove");
					else if(args[0].startsWith("rel") && sender.hasPermission("betterwhitelist.command.reload"))
						list.add("reload");
					else {
						if(sender.hasPermission("betterwhitelist.command.remove"))
							list.add("remove");
						if(sender.hasPermission("betterwhitelist.command.reload"))
							list.add("reload");
					}
				}
			}
			break;
		case 2:
			if(args[0].equalsIgnoreCase("add")) {
				// Names are not filtered by what has been typed, and for remove they come from
				// online players rather than from the whitelist.
				for (Player p : Bukkit.getOnlinePlayers())
					list.add(p.getName());
			} else if(args[0].equalsIgnoreCase("remove")) {
				for (Player p : Bukkit.getOnlinePlayers())
					list.add(p.getName());
			}
			break;
		}		
		return list;
	}
}
