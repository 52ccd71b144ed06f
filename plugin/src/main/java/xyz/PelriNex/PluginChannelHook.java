package xyz.PelriNex;

/** A part that opens and closes the plug-in's message channels with the start class (PluginChannelRegistrar). */
public interface PluginChannelHook {
    void registerChannels(PelriNex pelriNex);

    void unregisterChannels(PelriNex pelriNex);
}
