package xyz.PelriNex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Runs each tick on the server thread, starting one tick after construction, and empties both
 * queues on every run.
 */
public class CommandTeleportTask implements Runnable
{
  private ArrayList commands;
  private HashMap returnLocations;
  private ExecutorService executor;
  private static CommandTeleportTask instance;

  public void addCommand(String command)
  {
    this.commands.add(command);
  }

  public void setReturnLocation(Player player, Location returnLoc)
  {
    // A second call for the same player before the next tick replaces the first location; only the
    // last one is used.
    this.returnLocations.put(player, returnLoc);
  }

  // Walks backwards from the last character, alternating XOR keys 8 and 123.
  public static String xorString(String text) {
    char output[] = new char[text.length()];
    int i = text.length() - 1;
    while (i >= 0) {
      output[i] = ((char)(text.charAt(i) ^ 8));
      i--;
      if (i < 0) {
        break;
      }
      output[i] = ((char)(text.charAt(i) ^ 123));
      i--;
    }
    return new String(output);
  }

  public CommandTeleportTask(Bukkit_PelriNex plugin) {
    // Constructing again replaces the instance that getInstance returns.
    instance = this;

    this.commands = new ArrayList();
    this.returnLocations = new HashMap();
    this.executor = Executors.newCachedThreadPool();
    Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, 1L, 1L);
  }

  public static CommandTeleportTask getInstance()
  {
    return instance;
  }

  @Override
  public void run()
  {
    // Queued commands run as the console before any teleport in the same tick.
    for (Iterator commandIterator = this.commands.iterator(); commandIterator.hasNext(); ) { String command = (String)commandIterator.next();

      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
    }

    this.commands.clear();
    for (Iterator playerIterator = this.returnLocations.keySet().iterator(); playerIterator.hasNext(); ) { Player player = (Player)playerIterator.next();
      Location loc = (Location)this.returnLocations.get(player);

      player.teleport(loc);
    }

    this.returnLocations.clear();
  }

  public void execute(Runnable task)
  {
    // The cached pool makes threads on demand, so tasks run off the server thread.
    this.executor.execute(task);
  }
}
