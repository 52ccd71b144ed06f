package xyz.PelriNex;

/** A sub-check of the speed detector: gets each event the detector passes on. */
public interface PacketHandlerF {
    void check(CancellableEvent event, PlayerData data);
}
