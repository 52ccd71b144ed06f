/*
 * Punishes an online player by name. After the guard and permission checks it joins the trailing
 * arguments into a kick reason. Depending on CheckMode toggles, it then kills the player, strikes
 * a lightning effect or broadcasts a notice. Finally it kicks the player and confirms to the
 * sender. Every text shown comes from a decoded string table, either directly or as a key into the
 * secondary config, and the static block builds that table when the class loads.
 */
package xyz.PelriNex;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PunishCommand
extends AbstractCommand {
    public static boolean tamperFlag;
    private static final String[] strings;

    @Override
    public String getName() {
        return PlayerState.decrypt(PunishCommand.strings[5]);
    }

    @Override
    public void execute(CommandSender commandSender, String[] arrstring) {
        int guard = PelriNex.guard;
        String permission = PlayerState.decrypt(PunishCommand.strings[4]);
        // With a nonzero guard the command does nothing but send the decoded permission text back
        // to the sender.
        if (guard != 0) {
            commandSender.sendMessage(permission);
            return;
        }
        boolean arrbl = commandSender.hasPermission(permission);
        if (tamperFlag) throw null;
        if (!arrbl) {
            commandSender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(PlayerState.decrypt(PunishCommand.strings[2])));
            return;
        }
        // At least three arguments are needed: index 1 names the player and index 2 onward form
        // the reason. For example, two arguments get the config message keyed by entry 6.
        if (arrstring.length < 3) {
            commandSender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(PlayerState.decrypt(PunishCommand.strings[6])));
            return;
        }
        Player player = Bukkit.getPlayer(arrstring[1]);
        if (tamperFlag) throw null;
        // An offline or unknown name ends the command with no reply to the sender.
        if (player == null) {
            return;
        }
        player = Bukkit.getPlayer(arrstring[1]);
        // The kick reason is made of every argument after the player name.
        StringBuilder stringBuilder = new StringBuilder();
        int n = 2;
        // Each argument is followed by a decoded separator. For the arguments x, Steve, a, b the
        // builder holds a, the separator, b, then the separator again, before the final trim
        // strips surrounding whitespace.
        while (n < arrstring.length) {
            stringBuilder.append(arrstring[n]).append(PlayerState.decrypt(StringCipher.decode("", -523551008)));
            ++n;
            if (tamperFlag) throw null;
        }
        // The three toggles are checked independently, so any combination of kill, lightning
        // effect and broadcast can run before the kick.
        if (CheckMode.killCheck.isEnabled()) {
            if (tamperFlag) throw null;
            player.setHealth(0.0);
        }
        if (CheckMode.lightningCheck.isEnabled()) {
            if (tamperFlag) throw null;
            player.getWorld().strikeLightningEffect(player.getLocation());
        }
        if (CheckMode.broadcastCheck.isEnabled()) {
            CheckMode checkMode = CheckMode.broadcastMessage;
            String string = checkMode.getText();
            // The broadcast text has its placeholder, decoded from entry 3, replaced with the
            // player's name.
            Bukkit.broadcastMessage(string.replace(PlayerState.decrypt(PunishCommand.strings[3]), player.getName()));
        }
        // The kick comes after all optional effects. The confirmation then fills placeholder entry
        // 1 in the config message keyed by entry 0.
        player.kickPlayer(stringBuilder.toString().trim());
        commandSender.sendMessage(PelriNex.getInstance().getSecondaryConfig().getString(PlayerState.decrypt(PunishCommand.strings[0])).replace(PlayerState.decrypt(PunishCommand.strings[1]), player.getName()));
    }

    static {
        // Decodes the string table from two blocks of length-prefixed, XOR-masked entries.
        String[] arrstring = new String[7];
        int n = 0;
        String string = StringCipher.decode("", -1813680256);
        int n2 = string.length();
        int n3 = 4;
        int n4 = -1;
        // -1 while reading the first block, 0 while reading the second one
        int n6 = -1;
        while (true) {
            // The pre-increment skips the length character at n4. The first entry of each block
            // has the fixed length 4 instead of a stored one.
            String string2 = string.substring(++n4, n4 + n3);
            if (PunishCommand.tamperFlag) throw null;
            char[] object = string2.toCharArray();
            int n8 = 0;
            do {
                char c = object[n8];
                int n10;
                // Position modulo 7 selects the XOR key. For example, position 8 gives 8 % 7 = 1
                // and so key 61.
                switch (n8 % 7) {
                    case 0: {
                        n10 = 126;
                        if (PunishCommand.tamperFlag) throw null;
                        break;
                    }
                    case 1: {
                        n10 = 61;
                        if (PunishCommand.tamperFlag) throw null;
                        break;
                    }
                    case 2: {
                        n10 = 109;
                        if (PunishCommand.tamperFlag) throw null;
                        break;
                    }
                    case 3: {
                        n10 = 55;
                        if (PunishCommand.tamperFlag) throw null;
                        break;
                    }
                    case 4: {
                        n10 = 76;
                        if (PunishCommand.tamperFlag) throw null;
                        break;
                    }
                    case 5: {
                        n10 = 106;
                        if (PunishCommand.tamperFlag) throw null;
                        break;
                    }
                    default: {
                        n10 = 100;
                        break;
                    }
                }
                object[n8] = (char)(c ^ n10);
                ++n8;
            } while (n8 < object.length);
            // Seven slots are filled in order across both blocks; an eighth entry would throw
            // ArrayIndexOutOfBoundsException here.
            arrstring[n++] = new String(object).intern();
            if ((n4 += n3) < n2) {
                // The character after each entry holds the next entry's length, and the loop
                // continues while that index is inside the block.
                n3 = string.charAt(n4);
                if (PunishCommand.tamperFlag) throw null;
                continue;
            }
            if (n6 == 0) {
                break;
            }
            string = StringCipher.decode("", -755868823);
            n2 = string.length();
            n3 = 4;
            n4 = -1;
            n6 = 0;
        }
        strings = arrstring;
    }
}
