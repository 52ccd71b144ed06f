/*
 * Flags a player when two client settings packets arrive within 100 ms of each other with
 * different values in the packet's second integer field. It skips players with the bypass
 * permission, skips the check when server TPS is below the configured minimum or the player's ping
 * is above the configured maximum, and only applies to survival or adventure players known to
 * SessionRegistry. Two UUID-keyed maps hold each player's last packet time and last value. A
 * detection raises the check's own count and the API violation level, fires a PlayerCheatEvent,
 * schedules console commands and sends an alert.
 */
package xyz.PelriNex;

import com.comphenix.protocol.events.PacketContainer;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import xyz.PelriNex.api.CheatType;
import xyz.PelriNex.api.PlayerCheatEvent;

public class SkinDerpCheck extends Check implements Listener {
   private HashMap lastPacketTimes = new HashMap();
   private HashMap lastSkinParts = new HashMap();
   private double minTps;
   private long maxPing;

   /**
    * runTask runs the command task on the server thread on a later tick, passing the current
    * violation count as the level.
    */
   public void scheduleCommands(Player player, long level) {
      String key = CheckStrings.decode("");
      Bukkit.getScheduler().runTask(PelriNex.getInstance(), new ConsoleCommandTask(this, key, level, player));
   }

   public SkinDerpCheck(PelriNex plugin) {
      super(CheatType.SkinDerp);
      // Thresholds are read and the listener registered only when the check is enabled, so a
      // disabled check never receives events.
      if (Settings.isEnabled(CheatType.SkinDerp.name())) {
         this.maxPing = plugin.getSettings().getLong("");
         this.minTps = plugin.getSettings().getDouble("");
         plugin.getServer().getPluginManager().registerEvents(this, plugin);
      }

   }

   @EventHandler
   public void onSkinPacket(ClientSettingsEvent e) {
      Player p;
      if (!(p = e.getPlayer()).hasPermission(CheckStrings.decode(""))) {
         if (TpsMonitor.getTps() < this.minTps) {
            return;
         }

         if (BlockUtil.getPing(p) > this.maxPing) {
            return;
         }

         if (p.getGameMode().equals(GameMode.SURVIVAL) || p.getGameMode().equals(GameMode.ADVENTURE)) {
            UUID uuid;
            if (SessionRegistry.hasPlayer(uuid = p.getUniqueId())) {
               PacketContainer packet = e.getPacket();
               // A player's first packet only records its time. Comparison starts from the second
               // packet.
               if (this.lastPacketTimes.containsKey(uuid)) {
                  long lastTime = (Long)this.lastPacketTimes.get(uuid);
                  long now = System.currentTimeMillis();
                  // Packets more than 100 ms apart are not compared, but their time and value are
                  // still stored below.
                  if (lastTime + 100L >= now) {
                     if (!this.lastSkinParts.containsKey(uuid)) {
                        this.lastSkinParts.put(uuid, (byte)packet.getIntegers().read(1).intValue());
                        // Returning here leaves the stored time unchanged. Example: with packets
                        // at 0 and 50 ms, the value from 50 ms is stored, and a third packet at 80
                        // ms is still compared against time 0.
                        return;
                     }

                     // Both values are compared as bytes, so only the low eight bits of the field
                     // matter.
                     if ((Byte)this.lastSkinParts.get(uuid) != (byte)packet.getIntegers().read(1).intValue()) {
                        // The count is kept in the violations map inherited from Check, starting
                        // at 1 on the first detection.
                        if (this.violations.containsKey(uuid)) {
                           this.violations.put(uuid, this.violations.get(uuid) + 1L);
                        } else {
                           this.violations.put(uuid, 1L);
                        }

                        ViolationTracker.getAPI().addViolationLevel(uuid, CheatType.SkinDerp, 1L);
                        PlayerCheatEvent cheatEvent = new PlayerCheatEvent(p, CheatType.SkinDerp);
                        Bukkit.getPluginManager().callEvent(cheatEvent);
                        this.scheduleCommands(p, this.violations.get(uuid));
                        AlertSender.send(p, CheckStrings.decode(""), CheckStrings.decode(""), this.violations.get(uuid));
                     }
                  }

                  // Storing the current time and value means each packet is compared only with the
                  // one before it.
                  this.lastPacketTimes.put(uuid, now);
                  this.lastSkinParts.put(uuid, (byte)packet.getIntegers().read(1).intValue());
               } else {
                  this.lastPacketTimes.put(uuid, System.currentTimeMillis());
               }

            }
         }
      }
   }
}
