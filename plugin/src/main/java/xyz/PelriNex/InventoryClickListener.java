/*
 * Handles clicks in the plugin's menus. It cancels the click and reads the clicked item's display
 * name. It then either opens another menu through MenuBuilder, or writes a boolean setting and
 * saves the config before dispatchByTitle redraws the menu. A setting key is the display name with
 * a prefix replaced, plus a suffix. Which checks run depends on the shared CheatCheck.state value:
 * only at zero are the title, item and name tested.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryClickListener implements Listener {
   public static boolean guard;

   public InventoryClickListener() {
      // Creating the listener is enough to start receiving clicks, so PelriNex.getInstance() must
      // already return the running plugin here.
      Bukkit.getPluginManager().registerEvents(this, PelriNex.getInstance());
   }

   @EventHandler
   public void onInventoryClick(InventoryClickEvent event) {
      // the menu checks only run while the flow state is zero
      int flow = CheatCheck.state;
      // Clicks by any non-player entity end here, before the cast to Player below.
      if(!(event.getWhoClicked() instanceof Player)) {
         return;
      }

      if(flow == 0) {
         // Colour codes are stripped first, so a coloured menu title still matches the prefix.
         boolean menuTitle = ChatColor.stripColor(event.getInventory().getTitle()).startsWith(StringDecryptor.decode("", -922695303));
         if(guard) {
            throw null;
         }

         if(!menuTitle) {
            return;
         }
      }

      // Cancelled before the item checks, so clicks on empty slots or plain items in a matching
      // menu still cannot move anything.
      event.setCancelled(true);
      Player player = (Player)event.getWhoClicked();
      ItemStack item = event.getCurrentItem();
      if(flow == 0 && (item == null || !item.hasItemMeta())) {
         return;
      }

      ItemMeta meta = item.getItemMeta();
      String prefix;
      if(flow == 0) {
         if(!meta.hasDisplayName()) {
            return;
         }

         // These five exact names are navigation buttons: each opens its submenu and returns
         // without touching any setting.
         if(meta.getDisplayName().equals(StringDecryptor.decode("", 1765947272))) {
            MenuBuilder.openRankMenu(player);
            return;
         }

         if(meta.getDisplayName().equals(StringDecryptor.decode("", -2043889814))) {
            MenuBuilder.openListMenu(player);
            return;
         }

         if(meta.getDisplayName().equals(StringDecryptor.decode("", 1257942274))) {
            MenuBuilder.openGroupMenu(player);
            return;
         }

         if(meta.getDisplayName().equals(StringDecryptor.decode("", 343744436))) {
            MenuBuilder.openTypeMenu(player);
            return;
         }

         if(meta.getDisplayName().equals(StringDecryptor.decode("", -219161986))) {
            MenuBuilder.openFilteredMenu(player);
            return;
         }

         // Items with this prefix switch a setting on: the key is built from the name, set to
         // true, the config is saved, and the menu for the open inventory's title is shown again
         // so the change appears.
         if(meta.getDisplayName().startsWith(StringDecryptor.decode("", 1103343215))) {
            String key = meta.getDisplayName().replace(StringDecryptor.decode("", 553564799), StringDecryptor.decode("", -1235430850));
            PelriNex.getInstance().getSettings().set(key + StringDecryptor.decode("", 1305455108), true);
            PelriNex.getInstance().saveConfig();
            MenuBuilder.dispatchByTitle(player, event.getInventory());
            return;
         }

         // A name with neither prefix changes nothing. It opens the placeholder menu only when it
         // has the other prefix and the inventory title also ends with the given string.
         if(!meta.getDisplayName().startsWith(StringDecryptor.decode("", 1330436394))) {
            if(meta.getDisplayName().startsWith(StringDecryptor.decode("", 1158900263))
                    && event.getInventory().getTitle().endsWith(StringDecryptor.decode("", 2102688356))) {
               MenuBuilder.openPlaceholderMenu(player);
            }

            return;
         }

         // Only names with this prefix reach the shared code below, which writes false.
         prefix = StringDecryptor.decode("", -1180922444);
      } else if(meta.hasDisplayName()) {
         if(guard) {
            throw null;
         }

         prefix = StringDecryptor.decode("", -1180922444);
      } else {
         // Outside flow zero, an item without a display name takes a different prefix for building
         // its key.
         prefix = StringDecryptor.decode("", 1158900263);
      }

      // Mirrors the enabling branch but stores false, so the two prefixes form an on and off pair
      // for the same key.
      String key = meta.getDisplayName().replace(prefix, StringDecryptor.decode("", -897317834));
      PelriNex.getInstance().getSettings().set(key + StringDecryptor.decode("", -2073571139), false);
      PelriNex.getInstance().saveConfig();
      MenuBuilder.dispatchByTitle(player, event.getInventory());
   }
}
