/*
 * PlayerData holds one tracked player's check state: it owns the per-player helper objects built
 * in the constructor, and getters and setters, several of them aliases, expose that state. A
 * static initializer unpacks a table of text pieces, which toString and hasBypass pass through
 * StringUtilBase.decodeString to build text and permission names. The live Bukkit Player is always
 * resolved from the UUID rather than the stored field. When the player never comes online,
 * construction ends early and every helper stays null, with the checking flag raised.
 */
package xyz.PelriNex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

import xyz.PelriNex.api.CheatType;

public class PlayerData {
   /**
    * Eleven entries filled by the static initializer; entries not filled by it stay "", and
    * readers decode each entry again before use.
    */
   private static final String[] strings;
   /**
    * The helpers from here to velocityData are created in the constructor only when the player
    * came online, and are null otherwise.
    */
   private PlayerState2 stats;
   private MovementTracker movement;
   /**
    * Backs isActive and isLoaded alike, so setActive and setPacketReceived write the same flag.
    */
   private boolean active;
   private Player player;
   private PlayerTrack data;
   public static boolean fault;
   /**
    * Backs both isChecking and isExempt; the constructor raises it when it gives up waiting.
    */
   private boolean checking;
   private UUID uuid;
   private PlayerState tracker;
   public static int state;
   private MovementData settings;
   private CheckCache violations;
   private PacketCounter packetCounter;
   private MoveInfo moveInfo;
   private int ping;
   private VelocityData velocityData;
   /**
    * Unlike the helpers, this list exists even for data whose constructor gave up, and the getter
    * returns it directly, so callers mutate it in place.
    */
   private List<BlockRecord> placedBlocks = new ArrayList<>();

   // Unpacks the encrypted string table: each chunk is xored with a repeating 7-key pattern.
   // An empty blob leaves its entries "".
   static {
      // Up to eleven chunks are read from two packed parts; a chunk past index 10 would overflow
      // the table.
      String[] table = new String[11];
      Arrays.fill(table, "");
      int count = 0;
      String packed = StringCipher.decode("", -1862733532);
      int packedLength = packed.length();
      int chunkLength = 15;
      // Starts at -1 so the ++offset at the loop top reads the first chunk from index 0; later it
      // skips the length character that precedes each chunk.
      int offset = -1;
      boolean secondPart = false;

      while(packedLength > 0) {
         ++offset;
         // Example: with chunkLength 15 the first chunk is characters 0 to 14; offset then becomes
         // 15, the character there gives the next length, and the next pass starts at 16.
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;

         do {
            int key;
            // The key depends on the position within the chunk, so the pattern restarts at every
            // chunk.
            switch(index % 7) {
            case 0:
               key = 23;
               break;
            case 1:
               key = 88;
               break;
            case 2:
               key = 127;
               break;
            case 3:
               key = 4;
               break;
            case 4:
               key = 127;
               break;
            case 5:
               key = 104;
               break;
            default:
               key = 95;
               break;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
         } while(index < chars.length);

         table[count++] = new String(chars).intern();
         offset += chunkLength;
         if(offset < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }

         // After the first packed part runs out, the second one is loaded with a first-chunk
         // length of 14; running out of the second ends the loop.
         if(secondPart) {
            break;
         }

         packed = StringCipher.decode("", -1183947936);
         packedLength = packed.length();
         chunkLength = 14;
         offset = -1;
         secondPart = true;
      }

      strings = table;
   }

   public void setPlayer(Player var1) {
      this.player = var1;
   }

   @Override
   public boolean equals(Object var1) {
      if(var1 == this) {
         return true;
      }

      if(!(var1 instanceof PlayerData)) {
         return false;
      }

      PlayerData other = (PlayerData)var1;
      // The argument's isPlayerData check keeps equality symmetric for subclasses that override
      // it.
      if(!other.isPlayerData(this)) {
         return false;
      }

      UUID thisUuid = this.getUuid();
      UUID otherUuid = other.getUuid();
      if(thisUuid == null ? otherUuid != null : !thisUuid.equals(otherUuid)) {
         return false;
      }

      // getPlayer looks the player up live, so two equal objects can stop being equal when the
      // player goes offline.
      Player thisPlayer = this.getPlayer();
      Player otherPlayer = other.getPlayer();
      if(thisPlayer == null ? otherPlayer != null : !thisPlayer.equals(otherPlayer)) {
         return false;
      }

      if(this.isActive() != other.isActive()) {
         return false;
      }

      if(this.isChecking() != other.isChecking()) {
         return false;
      }

      MovementTracker thisMovement = this.getMovement();
      MovementTracker otherMovement = other.getMovement();
      if(thisMovement == null ? otherMovement != null : !thisMovement.equals(otherMovement)) {
         return false;
      }

      PlayerState thisTracker = this.getTracker();
      PlayerState otherTracker = other.getTracker();
      if(thisTracker == null ? otherTracker != null : !thisTracker.equals(otherTracker)) {
         return false;
      }

      MovementData thisSettings = this.getSettings();
      MovementData otherSettings = other.getSettings();
      if(thisSettings == null ? otherSettings != null : !thisSettings.equals(otherSettings)) {
         return false;
      }

      PlayerTrack thisData = this.getData();
      PlayerTrack otherData = other.getData();
      if(thisData == null ? otherData != null : !thisData.equals(otherData)) {
         return false;
      }

      PlayerState2 thisStats = this.getStats();
      PlayerState2 otherStats = other.getStats();
      if(thisStats == null ? otherStats != null : !thisStats.equals(otherStats)) {
         return false;
      }

      // violations, packetCounter, moveInfo, ping, velocityData and placedBlocks take no part in
      // equality.
      return true;
   }

   // Returns the amplifier + 1 of the named active potion effect, or 0 when absent.
   public int getPotionEffectLevel(String var1) {
      for(PotionEffect effect : this.player.getActivePotionEffects()) {
         // Matches the effect type's name exactly; example: an amplifier of 0 yields 1, so 0 can
         // only mean the effect is missing.
         if(effect.getType().getName().equals(var1)) {
            return effect.getAmplifier() + 1;
         }
      }

      return 0;
   }

   // Returns the level of the named enchantment on the first armor piece carrying it, or 0.
   public int getArmorEnchantmentLevel(String var1) {
      for(ItemStack stack : this.player.getInventory().getArmorContents()) {
         // Empty armor slots can come back as null and are skipped.
         if(stack == null) {
            continue;
         }

         for(Map.Entry<Enchantment, Integer> entry : stack.getEnchantments().entrySet()) {
            if(entry.getKey().getName().equals(var1)) {
               return entry.getValue();
            }
         }
      }

      return 0;
   }

   @Override
   public String toString() {
      // Each fixed piece comes from the string table and is decoded before being joined with the
      // field values; the closing piece is decoded straight from the cipher.
      return (new StringBuilder()).insert(0, StringUtilBase.decodeString(strings[10])).append(this.getUuid()).append(StringUtilBase.decodeString(strings[4])).append(this.getPlayer()).append(StringUtilBase.decodeString(strings[9])).append(this.isActive()).append(StringUtilBase.decodeString(strings[2])).append(this.isChecking()).append(StringUtilBase.decodeString(strings[5])).append(this.getMovement()).append(StringUtilBase.decodeString(strings[0])).append(this.getTracker()).append(StringUtilBase.decodeString(strings[8])).append(this.getSettings()).append(StringUtilBase.decodeString(strings[7])).append(this.getData()).append(StringUtilBase.decodeString(strings[3])).append(this.getStats()).append(StringUtilBase.decodeString(StringCipher.decode("", 1348634456))).toString();
   }

   public boolean isActive() {
      return this.active;
   }

   public PlayerState2 getStats() {
      return this.stats;
   }

   public MovementTracker getMovement() {
      return this.movement;
   }

   // An offline player counts as permitted.
   public boolean hasBypass(CheatType var1) {
      Player var2 = this.getPlayer();
      if(var2 == null) {
         return true;
      }

      // The first permission is a table prefix followed by the cheat type's enum name; failing
      // that, one general permission from the table also grants the bypass.
      if(var2.hasPermission((new StringBuilder()).insert(0, StringUtilBase.decodeString(strings[1])).append(var1.name()).toString())) {
         return true;
      }

      return this.getPlayer().hasPermission(StringUtilBase.decodeString(strings[6]));
   }

   public Player getPlayer() {
      // Returns null when the player is offline, which equals, hashCode and hasBypass all handle.
      return Bukkit.getPlayer(this.uuid);
   }

   public void setData(PlayerTrack var1) {
      this.data = var1;
   }

   // Xors characters from the end backwards, alternating keys 34 and 32.
   public static String xorString(String var0) {
      int length = var0.length();
      char[] chars = new char[length];
      // Keys alternate starting at the last character. Example: for length 4, indices 3 and 1 use
      // 34 and indices 2 and 0 use 32; for length 3, indices 2 and 0 use 34.
      int index = length - 1;

      while(index >= 0) {
         chars[index] = (char)(var0.charAt(index) ^ 34);
         --index;
         if(index < 0) {
            break;
         }

         chars[index] = (char)(var0.charAt(index) ^ 32);
         --index;
      }

      return new String(chars);
   }

   public void setChecking(boolean var1) {
      this.checking = var1;
   }

   public UUID getUuid() {
      return this.uuid;
   }

   public void setTracker(PlayerState var1) {
      this.tracker = var1;
   }

   public PlayerData(UUID var1) {
      this.uuid = var1;
      // Blocks the calling thread while waiting, so construction can take several seconds.
      int attempts = 0;

      // Waits up to about 10 tries of 500 ms for the player to come online; gives up early otherwise.
      while(Bukkit.getPlayer(var1) == null) {
         ++attempts;

         try {
            // Any exception, interruption included, is ignored and the loop goes on.
            Thread.sleep(500L);
         } catch (Exception var4) {
         }

         // The return happens on the eleventh failed lookup, after eleven sleeps of 500 ms,
         // leaving player and every helper unset.
         if(attempts > 10) {
            this.checking = true;
            return;
         }
      }

      this.player = Bukkit.getPlayer(var1);
      this.active = false;
      this.checking = false;
      // Each helper receives this, so uuid and player are assigned before them.
      this.movement = new MovementTracker(this);
      this.tracker = new PlayerState(this);
      this.settings = new MovementData(this);
      this.data = new PlayerTrack(this);
      this.stats = new PlayerState2(this);
      this.violations = new CheckCache();
      this.packetCounter = new PacketCounter();
      this.moveInfo = new MoveInfo();
      this.velocityData = new VelocityData();
      // Runs on every successful construction, not once per plugin.
      Setup.initialize();
   }

   public void setSettings(MovementData var1) {
      this.settings = var1;
   }

   public boolean isChecking() {
      return this.checking;
   }

   public void setUuid(UUID var1) {
      this.uuid = var1;
   }

   public PlayerState getTracker() {
      return this.tracker;
   }

   public PlayerTrack getData() {
      return this.data;
   }

   public void setStats(PlayerState2 var1) {
      this.stats = var1;
   }

   public void setActive(boolean var1) {
      this.active = var1;
   }

   @Override
   public int hashCode() {
      final int prime = 59;
      int result = 1;
      UUID currentUuid = this.getUuid();
      // Hashes the same fields equals compares, with 43 standing for null, so equal objects hash
      // alike. Example: a null UUID gives 1 * 59 + 43 = 102 after the first step.
      result = result * prime + (currentUuid == null ? 43 : currentUuid.hashCode());
      Player currentPlayer = this.getPlayer();
      result = result * prime + (currentPlayer == null ? 43 : currentPlayer.hashCode());
      // Booleans contribute 79 for true and 97 for false.
      result = result * prime + (this.isActive() ? 79 : 97);
      result = result * prime + (this.isChecking() ? 79 : 97);
      MovementTracker currentMovement = this.getMovement();
      result = result * prime + (currentMovement == null ? 43 : currentMovement.hashCode());
      PlayerState currentTracker = this.getTracker();
      result = result * prime + (currentTracker == null ? 43 : currentTracker.hashCode());
      MovementData currentSettings = this.getSettings();
      result = result * prime + (currentSettings == null ? 43 : currentSettings.hashCode());
      PlayerTrack currentData = this.getData();
      result = result * prime + (currentData == null ? 43 : currentData.hashCode());
      PlayerState2 currentStats = this.getStats();
      result = result * prime + (currentStats == null ? 43 : currentStats.hashCode());
      return result;
   }

   public void setMovement(MovementTracker var1) {
      this.movement = var1;
   }

   public boolean isPlayerData(Object var1) {
      // Any PlayerData, subclass included, passes here.
      return var1 instanceof PlayerData;
   }

   public MovementData getSettings() {
      return this.settings;
   }

   /**
    * Same object as getSettings.
    */
   public MovementData getMovementData() {
      return this.settings;
   }

   /**
    * Same object as getStats.
    */
   public PlayerState2 getTimers() {
      return this.stats;
   }

   /**
    * Same object as getTracker.
    */
   public PlayerState getUser() {
      return this.tracker;
   }

   /**
    * This and the next three getters all return the same object as getData.
    */
   public PlayerTrack getTrack() {
      return this.data;
   }

   public PlayerTrack getState() {
      return this.data;
   }

   public PlayerTrack getStatus() {
      return this.data;
   }

   public PlayerTrack getLocationTracker() {
      return this.data;
   }

   public CheckCache getViolations() {
      // Null when the constructor gave up waiting, as are the three getters below.
      return this.violations;
   }

   public PacketCounter getPacketCounter() {
      return this.packetCounter;
   }

   public MoveInfo getMoveInfo() {
      return this.moveInfo;
   }

   // The velocities the server sent (PositionPacketListener).
   public VelocityData getVelocityData() {
      return this.velocityData;
   }

   // The blocks the player placed (BlockPlaceListener keeps at most 17).
   public List<BlockRecord> getPlacedBlocks() {
      return this.placedBlocks;
   }

   // The player's ping as the version handler reports it, taken every second by TaskScheduler.
   public int getPing() {
      // Stays 0 until setPing is first called.
      return this.ping;
   }

   public void setPing(int ping) {
      this.ping = ping;
   }

   // Set once the player's client answers keep-alives; the checks wait for it.
   public boolean isLoaded() {
      return this.active;
   }

   public void setPacketReceived(boolean var1) {
      this.active = var1;
   }

   // Set when the player did not come online in time: such data holds nothing to check.
   public boolean isExempt() {
      // Same flag as isChecking.
      return this.checking;
   }
}
