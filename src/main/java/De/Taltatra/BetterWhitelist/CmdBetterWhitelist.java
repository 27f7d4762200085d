/*
 * Handles the betterwhitelist command: onCommand picks a handler by its first argument, ignoring
 * case. Each handler checks its own permission node, then acts on the static state held in Main:
 * the whitelist list, the text map and the files. All messages except the usage and reload-failure
 * lines come from Main.textList, so texts must be loaded before a command runs. Add and remove
 * need exactly one name after the subcommand, while reload, list and help ignore extra arguments.
 */
package De.Taltatra.BetterWhitelist;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CmdBetterWhitelist implements CommandExecutor {

	/**
	 * Returns true whenever a subcommand matched, so Bukkit shows no usage text. With no argument
	 * or an unknown one, control falls through to the help permission check below.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Prefixes the registered usage string with red bold codes, since Bukkit prints that
		// string when this method returns false.
		cmd.setUsage(ChatColor.RED + "" + ChatColor.BOLD + cmd.getUsage());
		
		if(args.length >= 1) {
			
			// Reload
			if(args[0].equalsIgnoreCase("reload")) {
				cmdReload(sender, args);
				return true;
			}
						
			// List
			else if(args[0].equalsIgnoreCase("list")) {
				cmdList(sender, args);
				return true;
			}
			
			// Add
			else if(args[0].equalsIgnoreCase("add")) {
				cmdAdd(sender, args);
				return true;
			}
			
			// Remove
			else if(args[0].equalsIgnoreCase("remove")) {
				cmdRemove(sender, args);
				return true;
			}

			// Help
			else if(args[0].equalsIgnoreCase("help")) {
				cmdHelp(sender, args);
				return true;
			}
		}
		
		// Senders without the help permission get the NoPermission text instead of the usage line,
		// because returning true stops Bukkit from printing the usage.
		if(!sender.hasPermission("betterwhitelist.command.help")) {
			sender.sendMessage(Main.textList.get("NoPermission"));
			return true;
		}		
		return false;
	}
	
	private void cmdHelp(CommandSender sender, String[] args) {
		// Help
		if(!sender.hasPermission("betterwhitelist.command.help")) {
			sender.sendMessage(Main.textList.get("NoPermission"));
			return;
		}
		// If everything needed is okay
		if (args.length < 1) { 
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "/nwl help");
			return; }
		
		// /bwl list
		if(sender.hasPermission("betterwhitelist.command.list"))
			sender.sendMessage(Main.textList.get("Prefix") + "/bwl list");
		// /bwl reload
		if(sender.hasPermission("betterwhitelist.command.reload"))
			sender.sendMessage(Main.textList.get("Prefix") + "/bwl reload");
		// /bwl add <player>
		if(sender.hasPermission("betterwhitelist.command.add"))
			sender.sendMessage(Main.textList.get("Prefix") + "/bwl add <player>");
		// /bwl remove <player>
		if(sender.hasPermission("betterwhitelist.command.remove"))
			sender.sendMessage(Main.textList.get("Prefix") + "/bwl remove <player>");
	}

	private void cmdReload(CommandSender sender, String[] args) {
		// Reload
		if(!sender.hasPermission("betterwhitelist.command.reload")) {
			sender.sendMessage(Main.textList.get("NoPermission"));
			return; }
		
		// If everything needed is okay
		if (args.length < 1) { 
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "/bwl reload");
			return; }

		// reloadFiles re-reads the config, texts and whitelist. On false the stack trace is
		// already on the console, and this message is built here rather than taken from the text
		// map.
		if(Main.reloadFiles())
			sender.sendMessage(Main.textList.get("PluginReloaded"));
		else
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Reload failed, see the console");
		
	}

	private void cmdList(CommandSender sender, String[] args) {
		// List
		if(!sender.hasPermission("betterwhitelist.command.list")) {
			sender.sendMessage(Main.textList.get("NoPermission"));
			return; }
		
		// If everything needed is okay
		if (args.length < 1) { 
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "/bwl list");
			return; }

		// List with names in whitelist
		String list = "";
		// Joins the names with a comma and a space, then cuts the last two characters: for Alex
		// and Sam the loop builds "Alex, Sam, " and the substring leaves "Alex, Sam".
		if(!Main.whitelist.isEmpty()) {
			for(String name : Main.whitelist) {
				list += name + ", ";
			}
			list = list.substring(0, list.length() - 2);
			sender.sendMessage(Main.textList.get("PlayerListInWhitelist"));
			sender.sendMessage(Main.textList.get("Prefix") + list);
			return;
		}
		sender.sendMessage(Main.textList.get("NoPlayerInWhitelist"));
		
	}

	private void cmdAdd(CommandSender sender, String[] args) {
		// Add
		if(!sender.hasPermission("betterwhitelist.command.add")) {
			sender.sendMessage(Main.textList.get("NoPermission"));
			return; }
		
		// If everything needed is okay
		if (args.length != 2) { 
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "/bwl add <player>");
			return; }

		// Add player to whitelist
		Main.addPlayer(args[1]);
		// %p in the text becomes the name as typed. addPlayer stores that exact spelling, and the
		// login check compares names case-sensitively.
		sender.sendMessage(Main.textList.get("PlayerAdded").replace("%p", args[1]));

	}

	private void cmdRemove(CommandSender sender, String[] args) {
		// Remove
		if(!sender.hasPermission("betterwhitelist.command.remove")) {
			sender.sendMessage(Main.textList.get("NoPermission"));
			return; }
		
		// If everything needed is okay
		if (args.length != 2) { 
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "/bwl remove <player>");
			return; }

		// Remove player from whitelist if he is in there
		if/* Player is in whitelist, remove him */(Main.whitelist.contains(args[1])) {
			Main.removePlayer(args[1]);
			sender.sendMessage(Main.textList.get("PlayerRemoved").replace("%p", args[1]));
		} else/* Player is not in whitelist and cant removed*/
			sender.sendMessage(Main.textList.get("PlayerIsntInWhitelist").replace("%p", args[1]));

		
	}

}
