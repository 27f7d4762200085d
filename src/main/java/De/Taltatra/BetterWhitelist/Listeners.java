/*
 * Refuses a login whose name is not in the whitelist while Config.Enabled is true, sending the
 * PlayerNotInWhitelist text as the kick message.
 */
package De.Taltatra.BetterWhitelist;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class Listeners implements Listener {
	
	@EventHandler
	public void onPlayerJoin(AsyncPlayerPreLoginEvent e) {
		if (!Main.ymlConfig.getBoolean("Config.Enabled"))
			return;
		
		if(!Main.whitelist.contains(e.getName())) {
			e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_WHITELIST, Main.textList.get("PlayerNotInWhitelist"));
		}
	}
}
