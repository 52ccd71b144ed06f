package xyz.PelriNex;

public interface MoveCheck {

    boolean DEFAULT_ENABLED = false;

    void check(CancellableEvent event, PlayerData data);

}
