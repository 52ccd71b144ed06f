/*
 * Combat check for the Criticals cheat type. On each call it reads a boolean setting, and only
 * when that is true does it pass the event and player data to a LiquidVerticalCheck handler bound
 * to this detector.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class CriticalsCheck extends CheatDetector implements FlagHolder {

    public static boolean criticalsEnabled;

    private ActionHandler handler = new LiquidVerticalCheck(this, null);

    public CriticalsCheck() {
        super(CheatType.Criticals, CheatCategory.COMBAT, Settings.CRITICALS);
        initChecks(this);
    }

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        try {
            if (!PelriNex.getInstance().getSettings().getBoolean(StringCipher.decode("", -225951057))) return;
            handler.handle(event, data);
            return;
        } catch (RuntimeException e) { throw e; }
    }
}
