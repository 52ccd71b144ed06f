/*
 * Handles a command whose name comes from a decoded string table. It opens the main menu for a
 * permitted player and otherwise replies with a message looked up in the secondary config. The
 * static block fills the table once, when the class loads, so getName and execute only read
 * already decoded entries by index.
 */
package xyz.PelriNex;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerCommand
extends AbstractCommand {
    public static boolean tamperFlag;
    private static final String[] strings;

    @Override
    public String getName() {
        return ReflectionUtil.decrypt(PlayerCommand.strings[1]);
    }

    @Override
    public void execute(CommandSender commandSender, String[] arrstring) {
        int guard = PelriNex.guard;
        // bl starts as whether the sender is a player. When guard is 0 it is replaced by the
        // permission check; any other guard value leaves it as the player test alone.
        boolean bl = commandSender instanceof Player;
        if (guard == 0) {
            if (!bl) {
                if (tamperFlag) throw null;
                commandSender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(StringDecoderB.decrypt(PlayerCommand.strings[2])));
                return;
            }
            bl = commandSender.hasPermission(ReflectionUtil.decrypt(PlayerCommand.strings[0]));
            if (tamperFlag) throw null;
        }
        if (bl) {
            // The cast holds because bl can only be true here when the sender is a Player.
            PelriNexMenus.openMainMenu((Player)commandSender);
            return;
        }
        // Reached by players lacking the permission, and, when guard is nonzero, also by
        // non-player senders.
        commandSender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(StringDecoderB.decrypt(PlayerCommand.strings[3])));
    }

    static {
        // Decodes the string table from two blocks of length-prefixed, XOR-masked entries.
        String[] arrstring = new String[4];
        int n = 0;
        String string = StringCipher.decode("", -1578909027);
        int n2 = string.length();
        int n3 = 21;
        int n4 = -1;
        // -1 while reading the first block, 0 while reading the second one
        int n6 = -1;
        while (true) {
            // n4 points at a length character, so the pre-increment skips it and the substring
            // takes the next n3 characters. The first entry of each block has a fixed length (21,
            // then 11) instead of a stored one.
            String string2 = string.substring(++n4, n4 + n3);
            if (PlayerCommand.tamperFlag) throw null;
            char[] object = string2.toCharArray();
            int n8 = 0;
            do {
                char c = object[n8];
                int n10;
                // The XOR key cycles with period 7 over the entry's positions. For example,
                // position 9 gives 9 % 7 = 2 and so key 58.
                switch (n8 % 7) {
                    case 0: {
                        n10 = 110;
                        if (PlayerCommand.tamperFlag) throw null;
                        break;
                    }
                    case 1: {
                        n10 = 30;
                        if (PlayerCommand.tamperFlag) throw null;
                        break;
                    }
                    case 2: {
                        n10 = 58;
                        if (PlayerCommand.tamperFlag) throw null;
                        break;
                    }
                    case 3: {
                        n10 = 49;
                        if (PlayerCommand.tamperFlag) throw null;
                        break;
                    }
                    case 4: {
                        n10 = 37;
                        if (PlayerCommand.tamperFlag) throw null;
                        break;
                    }
                    case 5: {
                        n10 = 51;
                        if (PlayerCommand.tamperFlag) throw null;
                        break;
                    }
                    default: {
                        n10 = 113;
                        break;
                    }
                }
                object[n8] = (char)(c ^ n10);
                ++n8;
            } while (n8 < object.length);
            // Entries fill the four slots in order across both blocks; a fifth entry would throw
            // ArrayIndexOutOfBoundsException here.
            arrstring[n++] = new String(object).intern();
            if ((n4 += n3) < n2) {
                // The character right after an entry gives the length of the next one.
                n3 = string.charAt(n4);
                if (PlayerCommand.tamperFlag) throw null;
                continue;
            }
            if (n6 == 0) {
                break;
            }
            string = StringCipher.decode("", -1902990972);
            n2 = string.length();
            n3 = 11;
            n4 = -1;
            n6 = 0;
        }
        strings = arrstring;
    }
}
