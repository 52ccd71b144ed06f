/*
 * Runnable that, on each run, walks all online players and, for those that pass a permission check
 * and have an entry in the FakePlayerRegistry, sends that player a player-list removal packet and
 * an entity destroy packet for the fake EntityPlayer stored under their UUID. It then deletes the
 * UUID from both of the registry's maps, so a later run does not send these packets for that
 * player again unless a new entry is added. The permission node is computed once in the static
 * initializer and resolved through PermissionKeys on every check. When the plugin's skipChecks
 * flag is set, both the permission and the registry filters are bypassed.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.UUID;

import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_11_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_11_R1.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabListRemovalTask
  implements Runnable {
  public final FakePlayerRegistry registry;
  /**
   * Assigned exactly once at class load by the static initializer below, then shared by every
   * instance.
   */
  private static final String permissionNode;
  
  @Override
  public void run() {
    // Read once per run, so every player in one pass is filtered under the same setting.
    boolean skip = Bukkit_PelriNex.skipChecks;
    Iterator localIterator = Bukkit.getOnlinePlayers().iterator();
    while (localIterator.hasNext())
    {
      Player player = (Player)localIterator.next();
      if (!skip && !player.hasPermission(PermissionKeys.resolve(permissionNode))) {
        continue;
      }
      UUID localUUID = player.getUniqueId();
      if (!skip && !FakePlayerRegistry.getFakePlayers(registry).containsKey(localUUID)) {
        continue;
      }
      // The registry is keyed by the viewing player's UUID, so each real player has their own fake
      // entity.
      EntityPlayer localEntityPlayer = (EntityPlayer)FakePlayerRegistry.getFakePlayers(registry).get(localUUID);
      PlayerConnection localPlayerConnection = ((CraftPlayer)player).getHandle().playerConnection;
      // The player-list removal goes first, and the destroy packet then uses the same entity's id
      // to remove it from the world view.
      localPlayerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, new EntityPlayer[] {localEntityPlayer }));
      localPlayerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[] { localEntityPlayer.getId() }));
      // Both maps are cleared only after the packets are sent, keeping the fake entity available
      // for the two packets above.
      FakePlayerRegistry.getFakePlayers(registry).remove(localUUID);
      FakePlayerRegistry.getFakePlayerData(registry).remove(localUUID);
    }
  }
  
  public TabListRemovalTask(FakePlayerRegistry paramFakePlayerRegistry)
  {
    registry = paramFakePlayerRegistry;
  }
  
  // Decodes the obfuscated permission string.
  static 
  {
    char[] arrayOfChar = "".toCharArray();
    int length = arrayOfChar.length;
    int index = 0;
    // The loop alternates between two steps: with decoding false it checks whether every character
    // is done, and with decoding true it XORs one character and advances the index.
    boolean decoding = length <= 1;
    String decoded;
    for (;;)
    {
      if (decoding)
      {
        int key;
        // The key repeats every seven characters, for example index 9 gives 9 % 7 = 2 and key 110.
        switch (index % 7)
        {
        case 0: 
          key = 42;
          break;
        case 1: 
          key = 17;
          break;
        case 2: 
          key = 110;
          break;
        case 3: 
          key = 58;
          break;
        case 4: 
          key = 74;
          break;
        case 5: 
          key = 58;
          break;
        default: 
          key = 76;
        }
        arrayOfChar[index] = ((char)(arrayOfChar[index] ^ key));
        index++;
        decoding = false;
      }
      else
      {
        if (length <= index)
        {
          // Interning makes later uses of the result share the pooled String instance.
          decoded = new String(arrayOfChar).intern();
          break;
        }
        decoding = true;
      }
    }
    // Assigned after the loop so the static final field gets exactly one definite assignment.
    permissionNode = decoded;
  }
}
