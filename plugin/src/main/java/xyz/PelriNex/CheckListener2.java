package xyz.PelriNex;

/** A sub-check of the kill-aura detector: gets each event the detector passes on. */
public interface CheckListener2 extends CheckHandler4 {
    void handle(CancellableEvent event, PlayerData data);
}
