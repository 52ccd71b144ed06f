/*
 * Runs the console commands configured for one player at one violation count. run() joins the
 * stored prefix m, a decoded separator and count into a key in commandConfig, and returns at once
 * if that key is missing. Otherwise it dispatches each command as the console sender, after
 * replacing a decoded placeholder with the player's name.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import xyz.PelriNex.api.PelriNexAPI;

public class ConfigCommandTask implements Runnable {

	  public final CheatPunisher punisher;
	  private final String m;
	  private final long count;
	  private final Player p;
	  
	  public ConfigCommandTask(CheatPunisher punisher, String m, long count, Player p) {
	    this.punisher = punisher;
	    this.m = m;
	    this.count = count;
	    this.p = p;
	  }
	  
	  @Override
	  public void run() {
	    if (!PluginHolder.getInstance().commandConfig.contains(this.m + CommandKeys.decode("") + this.count)) {
	      return;
	    }
	    // A plain string value is run as one command; any other value is read as a string list and
	    // every entry is dispatched in list order.
	    if (PluginHolder.getInstance().commandConfig.isString(this.m + PelriNexAPI.decode("") + this.count)) {
	      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PluginHolder.getInstance().commandConfig.getString(this.m + CommandKeys.decode("") + this.count).replace(PelriNexAPI.decode(""), this.p.getName()));
	    } else {
	      for (String command : PluginHolder.getInstance().commandConfig.getStringList(this.m + CommandKeys.decode("") + this.count)) {
	        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(PelriNexAPI.decode(""), this.p.getName()));
	      }
	    }
	 }
}
