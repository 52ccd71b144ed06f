/*
 * Runs the console commands that commandConfig holds for one player at one violation count. run()
 * builds the key from m, a decoded separator and count, and does nothing when the key is absent.
 * Each command is dispatched as the console sender with a decoded placeholder replaced by the
 * player's name.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerCommandTask implements Runnable {

	  public final PunishmentHandler handler;
	  private final String m;
	  private final long count;
	  private final Player p;
	  
	  public PlayerCommandTask(PunishmentHandler handler, String m, long count, Player p) {
	    this.handler = handler;
	    this.m = m;
	    this.count = count;
	    this.p = p;
	  }
	  
	  @Override
	  public void run() {
	    if (!PluginHolder.getInstance().commandConfig.contains(this.m + PlayerData.decode("") + this.count)) {
	      return;
	    }
	    // A string value means one command; otherwise the value is taken as a list and each entry
	    // is sent in order.
	    if (PluginHolder.getInstance().commandConfig.isString(this.m + PluginHolder.decode("") + this.count)) {
	      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), PluginHolder.getInstance().commandConfig.getString(this.m + PlayerData.decode("") + this.count).replace(PluginHolder.decode(""), this.p.getName()));
	    } else {
	      for (String command : PluginHolder.getInstance().commandConfig.getStringList(this.m + PlayerData.decode("") + this.count)) {
	        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(PluginHolder.decode(""), this.p.getName()));
	      }
	    }
	  }
	}
