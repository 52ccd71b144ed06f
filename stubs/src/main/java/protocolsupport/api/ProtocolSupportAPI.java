// Stand-in for protocolsupport.api (not served by Maven Central): only the members the plug-in calls.
package protocolsupport.api;

public class ProtocolSupportAPI {
    public static protocolsupport.api.ProtocolVersion getProtocolVersion(org.bukkit.entity.Player p0) { throw new UnsupportedOperationException(); }
}
