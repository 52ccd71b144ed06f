package xyz.PelriNex;

/** A sub-check of the irregular-movement detector: gets each event the detector passes on. */
public interface CheckListener {
    void handle(CancellableEvent event, PlayerData data);
}
