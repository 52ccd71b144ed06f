/*
 * Reports flagged actions for an inventory action check. handle accepts only ActionEvent instances
 * and passes them to reportCheat, which skips dead players and players whose data is not
 * reportable, then calls check.flag with the ALERT flag. The two text arguments to flag come from
 * the static messages table, which the static initializer fills in index order before any instance
 * exists. Exceptions thrown while reporting are caught in handle and printed, so they never reach
 * the caller.
 */
package xyz.PelriNex;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class CheatReportListener extends EventListener
{
  
  public static boolean abortFlag;
  private static final String[] messages;
  
  public final InventoryActionCheck check;
  
  // Decodes this class's strings from two packed sources of length-prefixed chunks.
  static
  {
    // The array size must equal the total number of chunks in both sources, or the count++ store
    // throws ArrayIndexOutOfBoundsException.
    String[] decoded = new String[4];
    int count = 0;
    String source = StringTable.read("", -420608147);
    int sourceLength = source.length();
    int chunkLength = 18;
    // Starting at -1 lets the increment on each pass skip the length character. The first chunk is
    // therefore characters 0 to 17; the character at index 18 gives the next length, and the next
    // chunk starts at index 19.
    int position = -1;
    boolean lastSource = false;
    while (true)
    {
      position++;
      char[] chars = source.substring(position, position + chunkLength).toCharArray();
      int charIndex = 0;
      do
      {
        int key;
        // The key repeats every seven characters, so characters 0 and 7 of a chunk are XORed with
        // the same value.
        switch (charIndex % 7)
        {
          case 0:
            key = 114;
            break;
          case 1:
            key = 1;
            break;
          case 2:
            key = 80;
            break;
          case 3:
            key = 79;
            break;
          case 4:
            key = 13;
            break;
          case 5:
            key = 97;
            break;
          default:
            key = 35;
            break;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ key);
        charIndex++;
      } while (charIndex < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < sourceLength)
      {
        chunkLength = source.charAt(position);
        continue;
      }
      // The loop ends only once the second source is used up. Reaching the end of the first source
      // switches to the second, which starts with a fixed chunk length of 13.
      if (lastSource)
        break;
      source = StringTable.read("", 47047210);
      sourceLength = source.length();
      chunkLength = 13;
      position = -1;
      lastSource = true;
    }
    messages = decoded;
  }
  
  private CheatReportListener(InventoryActionCheck check)
  {
    super();
    this.check = check;
  }
  
  public CheatReportListener(InventoryActionCheck check, AccessMarker marker)
  {
    this(check);
  }
  
  @Override
  public void handle(Event e, PlayerData data)
  {
    // Events of any other type are ignored silently.
    if (!(e instanceof ActionEvent))
      return;
    
    ActionEvent evt = (ActionEvent) e;
    try
    {
      reportCheat(evt, data);
    } catch (Exception e1)
    {
      // Default to printing stack trace if we get an exception.
      System.out.print(PlayerData.decrypt(messages[1]));
      System.out.print(PlayerState.decrypt(messages[3]));
      e1.printStackTrace();
    }
  }
  
  private void reportCheat(ActionEvent e, PlayerData data)
  {
    Player player = data.getPlayer();
    
    if (player.isDead())
      return;
    
    UUID id = player.getUniqueId();
    
    if (!data.getData().isReportable())
      return;
    
    // check.flag receives the check's own type, the player and its UUID, the fixed value 3, two
    // texts from the table, the event, the ALERT flag alone and the player data.
    check.flag(check.getType(), player, id, 3L, PlayerData.decrypt(messages[2]), PlayerState.decrypt(messages[0]), e, new CheckFlag[] { CheckFlag.ALERT }, data);
  }
}
