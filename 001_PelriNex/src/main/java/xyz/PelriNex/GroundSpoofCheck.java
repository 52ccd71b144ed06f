/*
 * Gates each event for the ground-spoof check through a config switch, server level, permission,
 * activity, timing and bypass tests, then passes events that clear them all to an EventCheck bound
 * to this check. Its two config keys come from strings6, which the static block fills once at
 * class load.
 */
package xyz.PelriNex;

import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class GroundSpoofCheck extends CheatCheck
{
  private AbstractEventHandler handler = new EventCheck(this, null);
  
  public GroundSpoofCheck()
  {
    super(CheatType.GroundSpoof, CheckCategory.GENERAL, Requirement.GROUND_SPOOF);
  }
  
  @Override
  public void onEvent(Event event, PlayerData data)
  {
    if (!PelriNex.getInstance().getMainConfig().getBoolean(ConfigKeyCodec.decode(strings6[0]))) {
      return;
    }
    if (ServerState.getLevel() < Requirement.MINIMUM.getThreshold()) {
      return;
    }
    if (data.hasCheatPermission(getType())) {
      return;
    }
    if (!data.isActive()) {
      return;
    }
    // Events are dropped while the player's settings timer reports less than 800 elapsed.
    if (data.getSettings().getTimer().getElapsed() < 800L) {
      return;
    }
    if ((data.getStatus().isIgnored()) || (PlayerUtil.isBypassing(data.getPlayer()))) {
      return;
    }
    // This second config switch is checked last, after all player-state gates.
    if (!PelriNex.getInstance().getMainConfig().getBoolean(OptionKeyCodec.decode(strings6[1]))) {
      return;
    }
    this.handler.handleEvent(event, data);
  }

  // String decryption
  private static final String[] strings6;
  static
  {
    String[] decoded = new String[2];
    int index = 0;
    String packed = StringStore.Decoder.unpack("", -2039312087);
    int length = packed.length();
    int chunkLength = 19;
    int position = -1;
    while (true) {
      position++;
      // Because position starts at -1, the first chunk spans indexes 0 to 18. The char at index 19
      // then gives the next chunk's length, and that chunk starts at 20.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int charIndex = 0;
      // each char is XORed with a key picked by its index
      do {
        int key;
        switch (charIndex % 7) {
          case 0: key = 112; break;
          case 1: key = 30; break;
          case 2: key = 64; break;
          case 3: key = 126; break;
          case 4: key = 5; break;
          case 5: key = 88; break;
          default: key = 49; break;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ key);
        charIndex++;
      } while (charIndex < chars.length);
      decoded[index++] = new String(chars).intern();
      if ((position += chunkLength) >= length) {
        break;
      }
      chunkLength = packed.charAt(position);
    }
    strings6 = decoded;
  }
}
