/*
 * Command that, for a sender holding a permission, reloads the plugin configs and then calls reset
 * on every check of every detector in ComponentRegistry before sending a confirmation message. A
 * sender without the permission only receives a message from the message config.
 */
package xyz.PelriNex;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends CommandBase {

    public static boolean reloadGuard;

    @Override
    public String getName2() {
        return StringCipher.decode("", 1398692433);
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (sender.hasPermission(StringCipher.decode("", -479589757))) {
            try {
                PelriNex.getInstance().reloadConfigs();
            } catch (Exception e) {

                e.printStackTrace();
                // A failed reload returns here, so no check is reset and no success message is
                // sent.
                return;
            }
        } else {
            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", -992100673)));
            return;
        }


        try {
            Iterator iterator = ComponentRegistry.getRegistry().entrySet().iterator();
            while (iterator.hasNext()) {
                CheatDetector detector = (CheatDetector) ((Map.Entry) iterator.next()).getValue();
                CheatCheck[] checks = detector.getChecks(); for (int i = 0, checksLength = checks.length; i < checksLength; i++) {
                    CheatCheck check = checks[i];
                    // Resetting happens only after the reload succeeds, so the checks start over
                    // under the reloaded configs.
                    check.reset();
                }
            }

            sender.sendMessage(PelriNex.getInstance().getMessageConfig().getString(StringCipher.decode("", -767786784)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
