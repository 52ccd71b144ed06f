// Stand-in for protocolsupport.api (not served by Maven Central): only the members the plug-in calls.
package protocolsupport.api;

public enum ProtocolVersion {
    MINECRAFT_1_8;
}
