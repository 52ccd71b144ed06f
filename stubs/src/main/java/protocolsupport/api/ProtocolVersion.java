// Stand-in for protocolsupport.api (not served by Maven Central): only the members the plug-in calls.
package protocolsupport.api;

/** The game versions a client may speak; the stand-in server knows only 1.8. */
public enum ProtocolVersion {
    MINECRAFT_1_8;
}
