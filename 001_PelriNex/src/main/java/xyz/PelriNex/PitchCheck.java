/*
 * Flags a player whose location change carries a pitch outside -90 to 90 and reports it through
 * the IrregularMovementCheck it holds. Events that are not LocationChangeEvent are ignored. The
 * flag message and detail text come from strings, which is filled at class load.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PitchCheck extends BaseEventHandler
{
  public final IrregularMovementCheck handler;
  
  private PitchCheck(IrregularMovementCheck handler)
  {
    this.handler = handler;
  }
  
  /**
   * settingsFlags is accepted but not stored; only the handler is kept.
   */
  public PitchCheck(IrregularMovementCheck handler, SettingsFlags settingsFlags)
  {
    this(handler);
  }
  
  @Override
  public void handleEvent(Event event, PlayerData data)
  {
    if (!(event instanceof LocationChangeEvent)) {
      return;
    }
    LocationChangeEvent e = (LocationChangeEvent)event;
    Player player = data.getPlayer();
    UUID uuid = player.getUniqueId();
    Location previous = e.getPreviousLocation();
    Location current = e.getNewLocation();
    // flag when either location's pitch lies outside -90..90
    if (!((previous.getPitch() > 90.0F) || (previous.getPitch() < -90.0F) || (current.getPitch() > 90.0F) || (current.getPitch() < -90.0F))) {
      return;
    }
    // The message appends only the current pitch, even when it was the previous location that fell
    // out of range.
    this.handler.flag(this.handler.getType(), player, uuid, 5L, MessageCodec.decode(strings[1]) + current.getPitch(), DetailCodec.decode(strings[0]), e, new CheckFlag[] { CheckFlag.DEFAULT }, data);
  }

  // String decryption
  private static final String[] strings;
  static
  {
    String[] decoded = new String[2];
    int index = 0;
    String packed = StringStore.Decoder.unpack("", 1408302679);
    int length = packed.length();
    int chunkLength = 13;
    int position = -1;
    while (true) {
      position++;
      // As in the chunk layout above, the first chunk is 13 chars at indexes 0 to 12. Each later
      // chunk's length is read from the single char that follows the previous chunk.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int charIndex = 0;
      // each char is XORed with a key picked by its index
      do {
        int key;
        switch (charIndex % 7) {
          case 0: key = 40; break;
          case 1: key = 115; break;
          case 2: key = 80; break;
          case 3: key = 39; break;
          case 4: key = 3; break;
          case 5: key = 106; break;
          default: key = 127; break;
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
    strings = decoded;
  }
}
