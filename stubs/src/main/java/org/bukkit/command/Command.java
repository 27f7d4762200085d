package org.bukkit.command;

// Stand-in for the Bukkit API: a command and its usage text.
public abstract class Command {

	/**
	 * Bukkit defaults the usage to "/" and the command name; here it starts empty.
	 */
	private String usage = "";

	public String getUsage() {
		return usage;
	}

	public Command setUsage(String usage) {
		this.usage = usage;
		return this;
	}
}
