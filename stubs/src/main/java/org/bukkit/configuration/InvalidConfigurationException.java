// Stand-in for the Bukkit API (not served by Maven Central): only the members the plug-in calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends java.lang.Exception {
    public InvalidConfigurationException(String p0) { }
    public InvalidConfigurationException(Throwable p0) { }
    protected InvalidConfigurationException() { }
}
