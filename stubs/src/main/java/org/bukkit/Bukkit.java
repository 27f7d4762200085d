package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

// Stand-in for the Bukkit API: static access to the running server.
public final class Bukkit {

	static Server server;

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
