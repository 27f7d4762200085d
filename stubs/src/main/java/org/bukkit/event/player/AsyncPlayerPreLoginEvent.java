package org.bukkit.event.player;

// Stand-in for the Bukkit API: a player who tries to log in, before joining.
public class AsyncPlayerPreLoginEvent {

	public enum Result {
		ALLOWED, KICK_WHITELIST
	}

	private final String name;
	private Result result = Result.ALLOWED;
	/**
	 * This is null until disallow; Bukkit starts with an empty message.
	 */
	private String message;

	public AsyncPlayerPreLoginEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Result getLoginResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}
}
