/*
 * Handles the subcommand that removes a player name from the plugin's data config. The sender must
 * hold the permission named by messages[7]; the player name is the second argument. Each reply
 * text is read from the secondary config using a key from the static messages table, and the name
 * replaces a placeholder in the success and not-found replies. The static initializer fills the
 * table before any command runs.
 */
package xyz.PelriNex;

import org.bukkit.command.CommandSender;

public class WhitelistRemoveCommand extends AbstractCommand
{
  
  public static boolean abortFlag;
  private static final String[] messages;
  
  // Decodes this class's strings from two packed sources of length-prefixed chunks.
  static
  {
    // The count of 8 must match the total number of chunks in both sources, or the count++ store
    // overflows the array.
    String[] decoded = new String[8];
    int count = 0;
    String source = StringTable.read("", 758165318);
    int sourceLength = source.length();
    int chunkLength = 17;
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
        switch (charIndex % 7)
        {
          case 0:
            key = 88;
            break;
          case 1:
            key = 68;
            break;
          case 2:
            key = 90;
            break;
          case 3:
            key = 77;
            break;
          case 4:
            key = 42;
            break;
          case 5:
            key = 10;
            break;
          default:
            key = 72;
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
      if (lastSource)
        break;
      // The second source starts with a fixed chunk length of 20. Later lengths are read from the
      // character that follows each chunk, as in the first source.
      source = StringTable.read("", 529624095);
      sourceLength = source.length();
      chunkLength = 20;
      position = -1;
      lastSource = true;
    }
    messages = decoded;
  }
  
  @Override
  public void execute(CommandSender sender, String[] args)
  {
    // This check reads its permission from messages[7] directly rather than calling getPermission,
    // which returns messages[1].
    if (sender.hasPermission(ViolationManager.decrypt(messages[7])))
    {
      // args[0] is taken to be the subcommand itself, so a call that gives no name gets the usage
      // reply and changes nothing.
      if (args.length < 2)
      {
        sender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(PacketWrapper.decrypt(messages[0])));
        return;
      }
      // The name is lowercased before the lookup, so it matches only keys stored in lowercase.
      String playerName = args[1].toLowerCase();
      if (PelriNex.getInstance().getDataConfig().contains(playerName))
      {
        // Setting a Bukkit config path to null removes the entry.
        PelriNex.getInstance().getDataConfig().set(playerName, null);
        try
        {
          // A failed save is only printed. The success reply below is still sent, even though the
          // removal may exist only in memory.
          PelriNex.getInstance().saveDataConfig();
        } catch (Exception exc)
        {
          exc.printStackTrace();
        }
        sender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(ViolationManager.decrypt(messages[3]))
                .replace(PacketWrapper.decrypt(messages[2]), playerName));
      } else
      {
        // The not-found reply uses its own text and placeholder keys, messages[6] and messages[5].
        sender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(ViolationManager.decrypt(messages[6]))
                .replace(PacketWrapper.decrypt(messages[5]), playerName));
      }
    } else
    {
      sender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(ViolationManager.decrypt(messages[4])));
    }
  }
  
  @Override
  public String getPermission()
  {
    return PacketWrapper.decrypt(messages[1]);
  }
}
