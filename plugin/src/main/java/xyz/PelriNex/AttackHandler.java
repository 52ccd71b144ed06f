package xyz.PelriNex;

public interface AttackHandler {

    boolean debugFlag = false;

    void handle(CancellableEvent event, PlayerData data);

}
