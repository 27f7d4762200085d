package org.bukkit.entity;

// Stand-in for the Bukkit API: an online player.
public interface Player {

	String getName();

	void kickPlayer(String message);
}
