package xyz.PelriNex;

/** A sub-check of the auto-clicker detector: gets each event the detector passes on. */
public interface PacketHandlerE {
    void check(CancellableEvent event, PlayerData data);
}
