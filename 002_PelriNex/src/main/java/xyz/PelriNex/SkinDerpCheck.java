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
import xyz.PelriNex.api.PelriNexAPI;

public class SkinDerpCheck extends Check implements Listener {
   private HashMap lastPacketTimes = new HashMap();
   private HashMap lastSkinParts = new HashMap();
   private double minTps;
   private long maxPing;

   @Override
   public void scheduleCommands(Player player, long level) {
      String key = CheckStrings.decode("");
      Bukkit.getScheduler().runTask(PluginAccess.getInstance(), new CheckCommandTask(this, key, level, player));
   }

   public SkinDerpCheck(PelriNex plugin) {
      super(CheatType.SkinDerp);
      if (SettingsHolder.instance.checks.skinDerp.enabled) {
         this.maxPing = SettingsHolder.instance.checks.skinDerp.maxPing;
         this.minTps = SettingsHolder.instance.checks.skinDerp.minTps;
         plugin.getServer().getPluginManager().registerEvents(this, plugin);
      }

   }

   @EventHandler
   public void onSkinPacket(ClientSettingsEvent e) {
      Player p;
      if (!(p = e.getPlayer()).hasPermission(Vec2.decode(""))) {
         if (ServerUtils.getTps() < this.minTps) {
            return;
         }

         if (ServerUtils.getPing(p) > this.maxPing) {
            return;
         }

         if (p.getGameMode().equals(GameMode.SURVIVAL) || p.getGameMode().equals(GameMode.ADVENTURE)) {
            UUID uuid;
            if (PelriNex.isChecked(uuid = p.getUniqueId())) {
               PacketContainer packet = e.getPacket();
               if (this.lastPacketTimes.containsKey(uuid)) {
                  long lastTime = (Long)this.lastPacketTimes.get(uuid);
                  long now = System.currentTimeMillis();
                  if (lastTime + 100L >= now) {
                     if (!this.lastSkinParts.containsKey(uuid)) {
                        this.lastSkinParts.put(uuid, (byte)((Integer)packet.getIntegers().read(1)).intValue());
                        return;
                     }

                     if ((Byte)this.lastSkinParts.get(uuid) != (byte)((Integer)packet.getIntegers().read(1)).intValue()) {
                        if (this.violations.containsKey(uuid)) {
                           this.violations.put(uuid, (Long)this.violations.get(uuid) + 1L);
                        } else {
                           this.violations.put(uuid, 1L);
                        }

                        PelriNexAPI.getAPI().addVL(p, CheatType.SkinDerp);
                        PlayerCheatEvent cheatEvent = new PlayerCheatEvent(p, CheatType.SkinDerp);
                        Bukkit.getPluginManager().callEvent(cheatEvent);
                        this.scheduleCommands(p, (Long)this.violations.get(uuid));
                        AlertManager.sendAlert(p, CheckStrings.decode(""), Vec2.decode(""), (Long)this.violations.get(uuid));
                     }
                  }

                  this.lastPacketTimes.put(uuid, now);
                  this.lastSkinParts.put(uuid, (byte)((Integer)packet.getIntegers().read(1)).intValue());
               } else {
                  this.lastPacketTimes.put(uuid, System.currentTimeMillis());
               }

            }
         }
      }
   }
}
