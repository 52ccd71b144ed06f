/*
 * Keeps the config manager and reads one boolean enabled flag from the plugin's config when
 * constructed.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.PelriNexAPI;

public class ConfigSettings {
   public final ConfigManager config;
   public boolean enabled;

   public ConfigSettings(ConfigManager config, PelriNex wc) {
      this.config = config;
      this.enabled = wc.config.getBoolean(PelriNexAPI.decode(""));
   }
}
