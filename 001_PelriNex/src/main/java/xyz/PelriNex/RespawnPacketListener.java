/*
 * Watches incoming ProtocolLib packets for a client respawn command and forwards it to the
 * player's respawn handler. The packet is dropped, in this order, when the player is missing or
 * offline, has no registered session, or has an inactive session. Only then is the first client
 * command read; PERFORM_RESPAWN triggers respawn() on the session's settings.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class RespawnPacketListener extends PacketAdapter
{
  
  public final EventManager manager;
  public static boolean abortFlag;
  
  public RespawnPacketListener(EventManager manager, Plugin plugin,
          ListenerPriority listenerPriority, PacketType[] types)
  {
    super(plugin, listenerPriority, types);
    this.manager = manager;
  }
  
  @Override
  public void onPacketReceiving(PacketEvent event)
  {
    Player player = event.getPlayer();
    
    if (player == null)
      return;
    
    if (!player.isOnline())
      return;
    
    UUID id = player.getUniqueId();
    
    PacketContainer packet = event.getPacket();
    
    // Checking contains first means getSession is called only for UUIDs that have a registered
    // session.
    if (!SessionRegistry.contains(id))
      return;
    
    PlayerData data = SessionRegistry.getSession(id);
    
    if (!data.isActive())
      return;
    
    // get(0) assumes the packet carries at least one client command field, so the listener must be
    // registered only for packet types that have one.
    boolean isRespawnPacket = packet.getClientCommands().getValues().get(0)
      .equals(EnumWrappers.ClientCommand.PERFORM_RESPAWN);
    
    if (!isRespawnPacket)
      return;
    
    data.getSettings().getRespawn().respawn();
  }
}
