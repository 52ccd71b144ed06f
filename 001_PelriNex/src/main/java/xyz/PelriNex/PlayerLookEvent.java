/*
 * A Bukkit event describing one player's look change: the PlayerData, from and to locations, a
 * block face, a distance, and yaw and pitch. All of these are set at construction and only read
 * back. It is cancellable and starts uncancelled. Every instance shares the one static
 * HandlerList, which both getHandlers and getHandlerList return.
 */
package xyz.PelriNex;

import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerLookEvent
  extends Event
  implements Cancellable
{
  private float yaw;
  private float pitch;
  /**
   * Bukkit finds this event's listeners through the static getHandlerList, so the list is shared
   * by all instances.
   */
  private static HandlerList handlers = new HandlerList();
  private PlayerData data;
  private Location from;
  private Location to;
  private boolean cancelled;
  private BlockFace face;
  private float distance;
  
  public PlayerLookEvent(PlayerData data, Location from, Location to, BlockFace face, float distance, float yaw, float pitch)
  {
    this.data = data;
    this.from = from;
    this.to = to;
    this.cancelled = false;
    this.face = face;
    this.distance = distance;
    this.yaw = yaw;
    this.pitch = pitch;
  }
  
  public Location getFrom()
  {
    return this.from;
  }
  
  public Location getTo()
  {
    return this.to;
  }
  
  public float getYaw()
  {
    return this.yaw;
  }
  
  public float getPitch()
  {
    return this.pitch;
  }
  
  public boolean isCancelled()
  {
    return this.cancelled;
  }
  
  @Override
  public void setCancelled(boolean cancel)
  {
    this.cancelled = cancel;
  }
  
  public HandlerList getHandlers()
  {
    return handlers;
  }
  
  public static HandlerList getHandlerList()
  {
    return handlers;
  }
  
  public BlockFace getFace()
  {
    return this.face;
  }
  
  public PlayerData getData()
  {
    return this.data;
  }
  
  public float getDistance()
  {
    return this.distance;
  }
}
