/*
 * Holds one player's timing state: a PlayerData reference, thirteen Stopwatch timestamps all
 * started at construction, and a Countdown created with 8. Callers read the stopwatches through
 * getters and replace them through setters, but setter names often differ from the field they
 * write, so each setter's target is noted at that setter. equals and hashCode walk every instance
 * field in the same order. toString interleaves those values with labels taken from a static
 * fifteen-entry table that the static initializer builds once at class load.
 */
package xyz.PelriNex;

public class PlayerSession {
   private Stopwatch lastMove;
   private Stopwatch lastRest;
   private Stopwatch lastDamage;
   private Stopwatch lastJump;
   private Stopwatch lastRespawn;
   private Stopwatch lastLogin;
   private Stopwatch lastChat;
   private Stopwatch lastSpawn;
   private Stopwatch lastSave;
   private Stopwatch lastAttack;
   private Stopwatch lastTrade;
   private Stopwatch lastHeal;
   private Stopwatch lastPing;
   private PlayerData playerData;
   /**
    * Created as Countdown(8) by the constructor, returned by getTally and replaced by
    * setInventory.
    */
   private Countdown tally;
   public static boolean guardFlag;
   /**
    * Filled once by the static initializer with fifteen entries; toString reads every index from 0
    * to 14 exactly once.
    */
   private static final String[] strings;

   // Decodes the packed string table: two blobs of length-prefixed, XOR-masked parts.
   static {
      // Fixed at 15, the total number of parts across both blobs; a sixteenth part would throw
      // ArrayIndexOutOfBoundsException at the store below.
      String[] decoded = new String[15];
      int count = 0;
      String blob = StringSource.load("", -406439319);
      int blobLength = blob.length();
      // Only the first part of the first blob has a fixed length; each later part's length is read
      // from the char just before it.
      int partLength = 10;
      // Starts at -1 because the loop increments pos before every read, which also steps over each
      // length char: the first part is substring(0, 10), pos then becomes 10, charAt(10) gives the
      // next length, and the next part starts at 11.
      int pos = -1;
      boolean secondBlob = false;
      while (true) {
         pos++;
         char[] chars = blob.substring(pos, pos + partLength).toCharArray();
         int index = 0;
         // A do-while, so a part must hold at least one char; a zero length would make chars[0]
         // throw.
         do {
            int key;
            // Keys repeat every seven chars, so the char at index 7 uses the same key as index 0.
            switch (index % 7) {
               case 0:
                  key = 117;
                  break;
               case 1:
                  key = 35;
                  break;
               case 2:
                  key = 45;
                  break;
               case 3:
                  key = 63;
                  break;
               case 4:
                  key = 12;
                  break;
               case 5:
                  key = 56;
                  break;
               default:
                  key = 59;
                  break;
            }
            // XOR with the same key undoes itself, so this step reverses the masking applied when
            // the blob was built.
            chars[index] = (char) (chars[index] ^ key);
            index++;
         } while (index < chars.length);
         // Interning lets equal decoded strings share one instance in the JVM string pool.
         decoded[count++] = new String(chars).intern();
         pos += partLength;
         if (pos < blobLength) {
            // the next part's length is stored in the char that follows
            partLength = blob.charAt(pos);
            continue;
         }
         // The first time the first blob runs out, the code switches to the second blob; the
         // second time it runs out, the loop ends.
         if (secondBlob) {
            break;
         }
         secondBlob = true;
         blob = StringSource.load("", -1068053882);
         blobLength = blob.length();
         // The second blob's first part has its own fixed length, and pos is reset to -1 for the
         // same reason as above.
         partLength = 17;
         pos = -1;
      }
      strings = decoded;
   }

   public Stopwatch getLastRespawn() {
      return this.lastRespawn;
   }

   /**
    * Replaces tally, the value that getTally returns.
    */
   public void setInventory(Countdown countdown) {
      this.tally = countdown;
   }

   public Stopwatch getLastDamage() {
      return this.lastDamage;
   }

   /**
    * Writes lastJump, which getLastJump returns.
    */
   public void setLastBreak(Stopwatch stopwatch) {
      this.lastJump = stopwatch;
   }

   /**
    * Writes lastMove, which getLastMove returns.
    */
   public void setLastHit(Stopwatch stopwatch) {
      this.lastMove = stopwatch;
   }

   public Stopwatch getLastMove() {
      return this.lastMove;
   }

   /**
    * Writes lastSave, which getLastSave returns.
    */
   public void setChatTime(Stopwatch stopwatch) {
      this.lastSave = stopwatch;
   }

   public Stopwatch getLastJump() {
      return this.lastJump;
   }

   public Stopwatch getLastHeal() {
      return this.lastHeal;
   }

   public Stopwatch getLastAttack() {
      return this.lastAttack;
   }

   public PlayerData getPlayerData() {
      return this.playerData;
   }

   public Countdown getTally() {
      return this.tally;
   }

   /**
    * Writes lastRest, which getLastRest returns, and not lastAttack.
    */
   public void setLastAttack(Stopwatch stopwatch) {
      this.lastRest = stopwatch;
   }

   public Stopwatch getLastPing() {
      return this.lastPing;
   }

   public PlayerSession(PlayerData playerData) {
      this.playerData = playerData;
      // Every stopwatch except lastPing reads the clock separately, so their start times can
      // differ by a few milliseconds.
      this.lastMove = new Stopwatch(System.currentTimeMillis());
      this.lastRest = new Stopwatch(System.currentTimeMillis());
      this.lastDamage = new Stopwatch(System.currentTimeMillis());
      this.lastJump = new Stopwatch(System.currentTimeMillis());
      this.lastRespawn = new Stopwatch(System.currentTimeMillis());
      this.lastLogin = new Stopwatch(System.currentTimeMillis());
      this.lastChat = new Stopwatch(System.currentTimeMillis());
      this.lastSpawn = new Stopwatch(System.currentTimeMillis());
      this.lastSave = new Stopwatch(System.currentTimeMillis());
      this.lastAttack = new Stopwatch(System.currentTimeMillis());
      this.lastTrade = new Stopwatch(System.currentTimeMillis());
      this.lastHeal = new Stopwatch(System.currentTimeMillis());
      // Starts 1000 ms before now, unlike every other stopwatch.
      this.lastPing = new Stopwatch(System.currentTimeMillis() - 1000L);
      this.tally = new Countdown(8);
   }

   /**
    * Writes lastDamage, which getLastDamage returns.
    */
   public void setRespawnTime(Stopwatch stopwatch) {
      this.lastDamage = stopwatch;
   }

   public Stopwatch getLastLogin() {
      return this.lastLogin;
   }

   /**
    * Writes lastSpawn, which getLastSpawn returns.
    */
   public void setLastTeleport(Stopwatch stopwatch) {
      this.lastSpawn = stopwatch;
   }

   @Override
   public int hashCode() {
      // Starts at 1 and, for each field, multiplies by 59 and adds that field's hash, or 43 for
      // null; int overflow wraps silently. If the first field is null, the result after one step
      // is 1 * 59 + 43 = 102. The field order matches equals, so equal sessions get equal hashes.
      int result = 1;
      PlayerData playerData = this.getPlayerData();
      result = result * 59 + (playerData == null ? 43 : playerData.hashCode());
      Stopwatch move = this.getLastMove();
      result = result * 59 + (move == null ? 43 : move.hashCode());
      Stopwatch rest = this.getLastRest();
      result = result * 59 + (rest == null ? 43 : rest.hashCode());
      Stopwatch damage = this.getLastDamage();
      result = result * 59 + (damage == null ? 43 : damage.hashCode());
      Stopwatch jump = this.getLastJump();
      result = result * 59 + (jump == null ? 43 : jump.hashCode());
      Stopwatch respawn = this.getLastRespawn();
      result = result * 59 + (respawn == null ? 43 : respawn.hashCode());
      Stopwatch login = this.getLastLogin();
      result = result * 59 + (login == null ? 43 : login.hashCode());
      Stopwatch chat = this.getLastChat();
      result = result * 59 + (chat == null ? 43 : chat.hashCode());
      Stopwatch spawn = this.getLastSpawn();
      result = result * 59 + (spawn == null ? 43 : spawn.hashCode());
      Stopwatch save = this.getLastSave();
      result = result * 59 + (save == null ? 43 : save.hashCode());
      Stopwatch attack = this.getLastAttack();
      result = result * 59 + (attack == null ? 43 : attack.hashCode());
      Stopwatch trade = this.getLastTrade();
      result = result * 59 + (trade == null ? 43 : trade.hashCode());
      Stopwatch heal = this.getLastHeal();
      result = result * 59 + (heal == null ? 43 : heal.hashCode());
      Stopwatch ping = this.getLastPing();
      result = result * 59 + (ping == null ? 43 : ping.hashCode());
      Countdown countdown = this.getTally();
      result = result * 59 + (countdown == null ? 43 : countdown.hashCode());
      return result;
   }

   /**
    * Writes lastTrade, which getLastTrade returns.
    */
   public void setLoginTime(Stopwatch stopwatch) {
      this.lastTrade = stopwatch;
   }

   public Stopwatch getLastRest() {
      return this.lastRest;
   }

   public Stopwatch getLastSave() {
      return this.lastSave;
   }

   /**
    * Writes lastHeal, which getLastHeal returns.
    */
   public void setLastDeath(Stopwatch stopwatch) {
      this.lastHeal = stopwatch;
   }

   /**
    * equals calls other.canEqual(this), so a subclass that overrides this can refuse equality in
    * both directions and keep equals symmetric.
    */
   public boolean canEqual(Object other) {
      return other instanceof PlayerSession;
   }

   // Unmasks a string from its end, alternating XOR keys 40 and 2.
   public static String decodeString(String s) {
      // The last char always uses key 40, and the length's parity decides the key for the first
      // char. For length 3, index 2 is XORed with 40, index 1 with 2, and index 0 with 40. An
      // empty string returns empty.
      int length = s.length();
      char[] chars = new char[length];
      int index = length - 1;
      while (index >= 0) {
         chars[index] = (char) (s.charAt(index) ^ 40);
         index--;
         if (index < 0) {
            break;
         }
         chars[index] = (char) (s.charAt(index) ^ 2);
         index--;
      }
      return new String(chars);
   }

   public Stopwatch getLastChat() {
      return this.lastChat;
   }

   public void setPlayerData(PlayerData playerData) {
      this.playerData = playerData;
   }

   @Override
   public String toString() {
      // Inserting at 0 on an empty builder is the same as appending. Labels alternate between
      // PlayerActions.decodeString and LinearTransform.decrypt over table entries, and the closing
      // suffix is loaded straight from StringSource instead of the table.
      StringBuilder builder = new StringBuilder();
      String[] table = strings;
      return builder.insert(0, PlayerActions.decodeString(table[3])).append(this.getPlayerData())
            .append(LinearTransform.decrypt(table[4])).append(this.getLastMove())
            .append(PlayerActions.decodeString(table[12])).append(this.getLastRest())
            .append(LinearTransform.decrypt(table[8])).append(this.getLastDamage())
            .append(PlayerActions.decodeString(table[13])).append(this.getLastJump())
            .append(LinearTransform.decrypt(table[0])).append(this.getLastRespawn())
            .append(PlayerActions.decodeString(table[11])).append(this.getLastLogin())
            .append(LinearTransform.decrypt(table[6])).append(this.getLastChat())
            .append(PlayerActions.decodeString(table[14])).append(this.getLastSpawn())
            .append(LinearTransform.decrypt(table[9])).append(this.getLastSave())
            .append(PlayerActions.decodeString(table[1])).append(this.getLastAttack())
            .append(LinearTransform.decrypt(table[10])).append(this.getLastTrade())
            .append(PlayerActions.decodeString(table[7])).append(this.getLastHeal())
            .append(LinearTransform.decrypt(table[2])).append(this.getLastPing())
            .append(PlayerActions.decodeString(table[5])).append(this.getTally())
            .append(LinearTransform.decrypt(StringSource.load("", -6246447))).toString();
   }

   @Override
   public boolean equals(Object o) {
      // The identity check returns early before any field is compared.
      if (o == this) {
         return true;
      }
      // instanceof is false for null, so a null argument returns false here.
      if (!(o instanceof PlayerSession)) {
         return false;
      }
      PlayerSession other = (PlayerSession) o;
      // Checks from the other side, so a subclass with a narrower canEqual cannot compare equal to
      // a plain PlayerSession.
      if (!other.canEqual(this)) {
         return false;
      }
      PlayerData playerData = this.getPlayerData();
      PlayerData otherPlayerData = other.getPlayerData();
      // Each field comparison is null-safe: two nulls match, and a null on one side only does not.
      if (playerData == null ? otherPlayerData != null : !playerData.equals(otherPlayerData)) {
         return false;
      }
      Stopwatch move = this.getLastMove();
      Stopwatch otherMove = other.getLastMove();
      if (move == null ? otherMove != null : !move.equals(otherMove)) {
         return false;
      }
      Stopwatch rest = this.getLastRest();
      Stopwatch otherRest = other.getLastRest();
      if (rest == null ? otherRest != null : !rest.equals(otherRest)) {
         return false;
      }
      Stopwatch damage = this.getLastDamage();
      Stopwatch otherDamage = other.getLastDamage();
      if (damage == null ? otherDamage != null : !damage.equals(otherDamage)) {
         return false;
      }
      Stopwatch jump = this.getLastJump();
      Stopwatch otherJump = other.getLastJump();
      if (jump == null ? otherJump != null : !jump.equals(otherJump)) {
         return false;
      }
      Stopwatch respawn = this.getLastRespawn();
      Stopwatch otherRespawn = other.getLastRespawn();
      if (respawn == null ? otherRespawn != null : !respawn.equals(otherRespawn)) {
         return false;
      }
      Stopwatch login = this.getLastLogin();
      Stopwatch otherLogin = other.getLastLogin();
      if (login == null ? otherLogin != null : !login.equals(otherLogin)) {
         return false;
      }
      Stopwatch chat = this.getLastChat();
      Stopwatch otherChat = other.getLastChat();
      if (chat == null ? otherChat != null : !chat.equals(otherChat)) {
         return false;
      }
      Stopwatch spawn = this.getLastSpawn();
      Stopwatch otherSpawn = other.getLastSpawn();
      if (spawn == null ? otherSpawn != null : !spawn.equals(otherSpawn)) {
         return false;
      }
      Stopwatch save = this.getLastSave();
      Stopwatch otherSave = other.getLastSave();
      if (save == null ? otherSave != null : !save.equals(otherSave)) {
         return false;
      }
      Stopwatch attack = this.getLastAttack();
      Stopwatch otherAttack = other.getLastAttack();
      if (attack == null ? otherAttack != null : !attack.equals(otherAttack)) {
         return false;
      }
      Stopwatch trade = this.getLastTrade();
      Stopwatch otherTrade = other.getLastTrade();
      if (trade == null ? otherTrade != null : !trade.equals(otherTrade)) {
         return false;
      }
      Stopwatch heal = this.getLastHeal();
      Stopwatch otherHeal = other.getLastHeal();
      if (heal == null ? otherHeal != null : !heal.equals(otherHeal)) {
         return false;
      }
      Stopwatch ping = this.getLastPing();
      Stopwatch otherPing = other.getLastPing();
      if (ping == null ? otherPing != null : !ping.equals(otherPing)) {
         return false;
      }
      Countdown countdown = this.getTally();
      Countdown otherCountdown = other.getTally();
      if (countdown == null ? otherCountdown != null : !countdown.equals(otherCountdown)) {
         return false;
      }
      return true;
   }

   /**
    * Writes lastPing, which getLastPing returns.
    */
   public void setLastGuard(Stopwatch stopwatch) {
      this.lastPing = stopwatch;
   }

   public Stopwatch getLastTrade() {
      return this.lastTrade;
   }

   public Stopwatch getLastSpawn() {
      return this.lastSpawn;
   }

   /**
    * Writes lastLogin, which getLastLogin returns.
    */
   public void setJoinTime(Stopwatch stopwatch) {
      this.lastLogin = stopwatch;
   }

   /**
    * Writes lastRespawn, which getLastRespawn returns.
    */
   public void setLastSave(Stopwatch stopwatch) {
      this.lastRespawn = stopwatch;
   }

   /**
    * Writes lastChat, which getLastChat returns.
    */
   public void setLastJump(Stopwatch stopwatch) {
      this.lastChat = stopwatch;
   }

   /**
    * Writes lastAttack, which getLastAttack returns.
    */
   public void setLastMove(Stopwatch stopwatch) {
      this.lastAttack = stopwatch;
   }
}
