package xyz.PelriNex;

public interface CheckHandler5
{
    boolean DISABLED = false;
    
    void doHandle(final CancellableEvent event, final PlayerData player);
}
