package xyz.PelriNex;

public interface CheckHandler {

    boolean DEBUG_FLAG = false;

    void handle(CancellableEvent event, PlayerData data);

}
