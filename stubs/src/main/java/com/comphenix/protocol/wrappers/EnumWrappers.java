// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

public class EnumWrappers {
    
    public enum EntityUseAction {
        ATTACK;
    }
    
    public enum PlayerAction {
        START_SNEAKING, STOP_SNEAKING;
    }
    
    public enum ChatVisibility {
        ;
    }
    
    public enum ClientCommand {
        PERFORM_RESPAWN, OPEN_INVENTORY_ACHIEVEMENT;
    }
    
    public enum Direction {
        ;
    }
    
    public enum Hand {
        ;
    }
    
    public enum PlayerDigType {
        ;
    }
}
