package org.bukkit;

// Stand-in for the Bukkit API: the colour codes the plugin uses.
public enum ChatColor {
	RED('c'), BOLD('l');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
