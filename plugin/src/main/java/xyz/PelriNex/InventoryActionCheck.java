/*
 * Detector registered as InventoryAction in the INVENTORY category with NORMAL settings. It builds
 * four sub-checks that each take this detector as parent, then on every event forwards it to each
 * sub-check whose settings boolean is true. The order is fixed: flight, interact, ground report,
 * window click.
 */
package xyz.PelriNex;

import xyz.PelriNex.api.CheatType;

public class InventoryActionCheck extends CheatDetector {
    private CheckHandler5 interactCheck;
    private CheckHandler5 groundReportCheck;
    private CheckHandler5 windowClickCheck;
    private CheckHandler5 flightCheck;

    public InventoryActionCheck() {
        super(CheatType.InventoryAction, CheatCategory.INVENTORY, Settings.NORMAL);
        // Passes this detector as parent, so the sub-check's violations report against it.
        this.flightCheck = new FlightCheck(this, null); // 初始化Flight检测
        interactCheck = new InteractAction(this, null);
        groundReportCheck = new GroundReportCheck(this, null);
        windowClickCheck = new WindowClickCheck(this, null);
        // Called only after all four sub-checks are assigned.
        initChecks(this);
    }

    @Override
    public void check(CancellableEvent event, PlayerData data) {
        // Each setting is read on every call, so a changed value applies to the next event.
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -496473924))) {
            flightCheck.handle(event, data);
        }
        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 2104119815))) {
            interactCheck.handle(event, data);
        }

        if (PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", 876167857))) {
            groundReportCheck.handle(event, data);
        }

        // A false setting returns early, skipping only the window click check, which runs last.
        if (!PelriNex.getInstance().getSettings().getBoolean(StringDecryptor.decode("", -205672879)))
            return;
        windowClickCheck.handle(event, data);
    }
}
