// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.event.player;

public class PlayerJoinEvent extends org.bukkit.event.player.PlayerEvent {
}
