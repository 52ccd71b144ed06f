// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol;

public class PacketType {
    
    public static class Play {
        
        public static class Client {
            public static com.comphenix.protocol.PacketType ABILITIES = null;
            public static com.comphenix.protocol.PacketType ARM_ANIMATION = null;
            public static com.comphenix.protocol.PacketType BLOCK_PLACE = null;
            public static com.comphenix.protocol.PacketType CHAT = null;
            public static com.comphenix.protocol.PacketType CLIENT_COMMAND = null;
            public static com.comphenix.protocol.PacketType CLOSE_WINDOW = null;
            public static com.comphenix.protocol.PacketType CUSTOM_PAYLOAD = null;
            public static com.comphenix.protocol.PacketType ENTITY_ACTION = null;
            public static com.comphenix.protocol.PacketType FLYING = null;
            public static com.comphenix.protocol.PacketType KEEP_ALIVE = null;
            public static com.comphenix.protocol.PacketType LOOK = null;
            public static com.comphenix.protocol.PacketType POSITION = null;
            public static com.comphenix.protocol.PacketType POSITION_LOOK = null;
            public static com.comphenix.protocol.PacketType SETTINGS = null;
            public static com.comphenix.protocol.PacketType USE_ENTITY = null;
            public static com.comphenix.protocol.PacketType USE_ITEM = null;
            public static com.comphenix.protocol.PacketType WINDOW_CLICK = null;
            public static com.comphenix.protocol.PacketType BLOCK_DIG = null;
        }
        
        public static class Server {
            public static com.comphenix.protocol.PacketType ANIMATION = null;
            public static com.comphenix.protocol.PacketType ATTACH_ENTITY = null;
            public static com.comphenix.protocol.PacketType BED = null;
            public static com.comphenix.protocol.PacketType BLOCK_BREAK_ANIMATION = null;
            public static com.comphenix.protocol.PacketType BLOCK_CHANGE = null;
            public static com.comphenix.protocol.PacketType CLOSE_WINDOW = null;
            public static com.comphenix.protocol.PacketType COLLECT = null;
            public static com.comphenix.protocol.PacketType ENTITY_DESTROY = null;
            public static com.comphenix.protocol.PacketType ENTITY_EFFECT = null;
            public static com.comphenix.protocol.PacketType ENTITY_EQUIPMENT = null;
            public static com.comphenix.protocol.PacketType ENTITY_HEAD_ROTATION = null;
            public static com.comphenix.protocol.PacketType ENTITY_LOOK = null;
            public static com.comphenix.protocol.PacketType ENTITY_METADATA = null;
            public static com.comphenix.protocol.PacketType ENTITY_STATUS = null;
            public static com.comphenix.protocol.PacketType ENTITY_TELEPORT = null;
            public static com.comphenix.protocol.PacketType ENTITY_VELOCITY = null;
            public static com.comphenix.protocol.PacketType NAMED_ENTITY_SPAWN = null;
            public static com.comphenix.protocol.PacketType OPEN_WINDOW = null;
            public static com.comphenix.protocol.PacketType POSITION = null;
            public static com.comphenix.protocol.PacketType REL_ENTITY_MOVE = null;
            public static com.comphenix.protocol.PacketType REL_ENTITY_MOVE_LOOK = null;
            public static com.comphenix.protocol.PacketType REMOVE_ENTITY_EFFECT = null;
            public static com.comphenix.protocol.PacketType MAP_CHUNK = null;
        }
    }
    
    public static class Login {
        
        public static class Server {
            public static com.comphenix.protocol.PacketType SUCCESS = null;
        }
    }
}
