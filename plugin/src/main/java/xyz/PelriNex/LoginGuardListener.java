/*
 * Guards player logins and feeds player events to the registered cheat detectors. Constructing it
 * records the shared static instance, registers its Bukkit handlers, calls the static registration
 * methods of the other listeners and adds four packet listeners that each receive this object. The
 * inventory handlers record open or closed state on a player's loaded session, and quitting
 * removes that session from SessionRegistry. Before login, a stored ban record keyed by lowercase
 * name can kick the player. tickTrackers runs every registered detector that applies to the player
 * against an event.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.ListenerPriority;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class LoginGuardListener implements Listener {
   public static boolean debugFlag;
   /**
    * Set by the constructor, so getInstance returns null until one has been built.
    */
   private static LoginGuardListener instance;

   /**
    * Each construction registers this object's handlers again and replaces instance, so it should
    * be built once.
    */
   public LoginGuardListener() {
      instance = this;
      Bukkit.getPluginManager().registerEvents(this, PelriNex.getInstance());
      AbilitiesListener.register();
      EntityActionListener.register();
      BlockDigEvent.register();
      ChatInterceptor.registerChatListener();
      FlyingListener.register();
      EntityInteractEvent.registerListener();
      KeepAliveEvent.register();
      BlockEvent2.register();
      MovementEvent.registerListener();
      SettingsEvent.registerListener();
      ArmSwingEvent.registerListeners();
      VelocityListener.register();
      WindowClickContext.registerListener();
      BlockEvent.register();
      PelriNex.getInstance().getProtocolManager().addPacketListener(new PacketGuardListener(this, PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.CLOSE_WINDOW}));
      PelriNex.getInstance().getProtocolManager().addPacketListener(new ClientCommandListener(this, PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Client.CLIENT_COMMAND}));
      PelriNex.getInstance().getProtocolManager().addPacketListener(new PacketSendListener(this, PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Play.Server.POSITION}));
      PelriNex.getInstance().getProtocolManager().addPacketListener(new GameProfileListener(this, PelriNex.getInstance(), ListenerPriority.NORMAL, new PacketType[]{PacketType.Login.Server.SUCCESS}));
   }

   public static LoginGuardListener getInstance() {
      return instance;
   }

   /**
    * HIGHEST priority runs after lower-priority handlers, so a cancellation made by them is seen
    * here and the flag is left unset.
    */
   @EventHandler(
      priority = EventPriority.HIGHEST
   )
   public void onInventoryOpen(InventoryOpenEvent event) {
      if (event.isCancelled()) {
         return;
      }

      // getPlayer returns a HumanEntity, so anything that is not a Player is ignored.
      if (!(event.getPlayer() instanceof Player)) {
         return;
      }

      UUID uuid = ((Player)event.getPlayer()).getUniqueId();
      // The flag is set only on an active session whose data has finished loading; otherwise the
      // event is ignored.
      if (!SessionRegistry.isActive(uuid)) {
         return;
      }

      PlayerData data = SessionRegistry.getSession(uuid);
      if (!data.isLoaded()) {
         return;
      }

      data.getSettings().setInventoryOpen(true);
   }

   @EventHandler
   public void onInventoryClose(InventoryCloseEvent event) {
      if (!(event.getPlayer() instanceof Player)) {
         return;
      }

      UUID uuid = ((Player)event.getPlayer()).getUniqueId();
      if (!SessionRegistry.isActive(uuid)) {
         return;
      }

      PlayerData data = SessionRegistry.getSession(uuid);
      if (!data.isLoaded()) {
         return;
      }

      data.getSettings().setInventoryOpen(false);
   }

   @EventHandler
   public void onPlayerQuit(PlayerQuitEvent event) {
      UUID uuid = event.getPlayer().getUniqueId();
      // The session is removed only if one is active.
      if (SessionRegistry.isActive(uuid)) {
         SessionRegistry.removePlayer(uuid);
      }
   }

   /**
    * Bukkit fires this event off the main thread. Ban records live in the data config under the
    * player's name in lower case.
    */
   @EventHandler
   public void onPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
      if (!PelriNex.getInstance().isReady()) {
         event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, StringDecryptor.decode("", 1796664480));
      }

      // A name with no record is let in without further checks.
      if (!PelriNex.getInstance().getDataConfig().contains(event.getName().toLowerCase())) {
         return;
      }

      // the ban only applies to the UUID it was stored for
      if (!PelriNex.getInstance().getDataConfig().getString(event.getName().toLowerCase() + StringDecryptor.decode("", 267634774)).equalsIgnoreCase(event.getUniqueId().toString())) {
         return;
      }

      // When this stored field equals a fixed value, the stored message is used with no expiry
      // check, so such a ban does not run out.
      if (PelriNex.getInstance().getDataConfig().getString(event.getName().toLowerCase() + StringDecryptor.decode("", -972499836)).equals(StringDecryptor.decode("", 1177941014))) {
         event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, PelriNex.getInstance().getDataConfig().getString(event.getName().toLowerCase() + StringDecryptor.decode("", 1632096631)));
         return;
      }

      // The start time is in milliseconds, since it is compared with currentTimeMillis. For
      // example, a start of 1,000,000 and a duration of 60 give an end of 1,060,000.
      long start = PelriNex.getInstance().getDataConfig().getLong(event.getName().toLowerCase() + StringDecryptor.decode("", 1593451436));
      // stored duration is in seconds
      long end = PelriNex.getInstance().getDataConfig().getLong(event.getName().toLowerCase() + StringDecryptor.decode("", -1447934580)) * 1000L + start;
      // Once expired, the whole record is cleared by setting its key to null and the config is
      // saved. A failed save is only printed, and the player is still let in.
      if (System.currentTimeMillis() > end) {
         PelriNex.getInstance().getDataConfig().set(event.getName().toLowerCase(), null);
         try {
            PelriNex.getInstance().saveDataConfig();
         } catch (Exception e) {
            e.printStackTrace();
         }
         return;
      }

      // Integer division drops part-seconds: 90,500 ms left gives 90, and now plus 90 seconds is
      // formatted with the configured pattern and put into the stored message in place of a
      // placeholder.
      long timeLeft = (end - System.currentTimeMillis()) / 1000L;
      String until = LocalDateTime.now().plusSeconds(timeLeft).format(DateTimeFormatter.ofPattern(Settings.datePattern.asString())).trim();
      event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, PelriNex.getInstance().getDataConfig().getString(event.getName().toLowerCase() + StringDecryptor.decode("", -892802519)).replace(StringDecryptor.decode("", 1834006007), until));
   }

   public void handle(CancellableEvent event, PlayerData data) {
      this.tickTrackers(event, data);
   }

   public void tickTrackers(CancellableEvent event, PlayerData data) {
      // All detection is skipped while the measured TPS is below the configured minimum.
      if (TpsMonitor.getTps() < Settings.MIN_TPS.getDouble()) {
         return;
      }

      if (!data.isLoaded()) {
         return;
      }

      // A detector is skipped if its type is disabled in the settings or the player has a bypass
      // for it. A FlagHolder is also skipped while the player is exempt. Every other detector gets
      // check with this event.
      Iterator iterator = ComponentRegistry.getRegistry().entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         CheatDetector checkInstance = (CheatDetector)entry.getValue();
         if (!Settings.isEnabled(checkInstance.getType().name())) {
            continue;
         }

         if (data.hasBypass(checkInstance.getType())) {
            continue;
         }

         if (checkInstance instanceof FlagHolder && Exemptions.isExempt(data.getPlayer())) {
            continue;
         }

         ((CheatDetector)entry.getValue()).check(event, data);
      }
   }
}
