package xyz.PelriNex;

public interface TimerHandler {

    boolean flag = false;

    void handle(CancellableEvent event, PlayerData data);
}
