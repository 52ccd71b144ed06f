/*
 * Registers a detector under the BlockAction cheat type and passes each incoming cancellable event
 * to five sub-checks. Each sub-check runs only when its own boolean in the plugin settings is
 * true. All five are built in the constructor with this detector as their owner, and they receive
 * the same event and player in a fixed order.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class BlockActionCheck extends CheatDetector implements TrapMarker{
    private Listener2 defaultCheck;
    private Listener2 placeCheck;
    private Listener2 breakCheck;
    private Listener2 dropCheck;
    private Listener2 interactCheck;
    
    @Override
    public void check(final CancellableEvent event, final PlayerData player) {
        // Settings are read again on every call, so changing a toggle affects the next event
        // without rebuilding any sub-check.
        if (PelriNex.getInstance().getSettings().getBoolean(StringCipher.decode("", 1654196565))) {
            this.defaultCheck.handle(event, player);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringCipher.decode("", -954631385))) {
            this.placeCheck.handle(event, player);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringCipher.decode("", 1678259613))) {
            this.breakCheck.handle(event, player);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringCipher.decode("", 870843098))) {
            this.dropCheck.handle(event, player);
        }
        if (!PelriNex.getInstance().getSettings().getBoolean(StringCipher.decode("", -2140617615))) {
            return;
        }
        this.interactCheck.handle(event, player);
    }
    
    public BlockActionCheck() {
        super(CheatType.BlockAction, CheatCategory.blockAction, Settings.blockAction);
        this.defaultCheck = new ScaffoldCheck(this, null);
        this.placeCheck = new RotationCheck2(this, null);
        this.breakCheck = new FloatCheck(this, null);
        this.dropCheck = new BlockDropCheck(this, null);
        this.interactCheck = new MovementCheck3(this, null);
        // Called only after all five fields are assigned, passing this detector to the base class.
        this.initChecks(this);
    }
}
