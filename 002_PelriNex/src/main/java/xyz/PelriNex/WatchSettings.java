package xyz.PelriNex;

/**
 * Settings contract on top of SettingsBase exposing a target, a mode and a plugin, each typed only
 * as Object.
 */
public interface WatchSettings extends SettingsBase{
    
    public Object getTarget();
    
    public Object getMode();
    
    public Object getPlugin();
    
}
