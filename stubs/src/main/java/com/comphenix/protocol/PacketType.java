// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol;

public class PacketType {
    /** The side that sends a packet. */
    public enum Sender {
        CLIENT, SERVER
    }

    private final Sender sender;
    private final String name;

    private PacketType(Sender sender, String name) {
        this.sender = sender;
        this.name = name;
    }

    public String name() {
        return name;
    }

    /** True for packets the client sends to the server. */
    public boolean isClient() {
        return sender == Sender.CLIENT;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Play {

        public static class Client {
            public static final PacketType ABILITIES = client("ABILITIES");
            public static final PacketType ARM_ANIMATION = client("ARM_ANIMATION");
            public static final PacketType BLOCK_PLACE = client("BLOCK_PLACE");
            public static final PacketType CHAT = client("CHAT");
            public static final PacketType CLIENT_COMMAND = client("CLIENT_COMMAND");
            public static final PacketType CLOSE_WINDOW = client("CLOSE_WINDOW");
            public static final PacketType CUSTOM_PAYLOAD = client("CUSTOM_PAYLOAD");
            public static final PacketType ENTITY_ACTION = client("ENTITY_ACTION");
            public static final PacketType FLYING = client("FLYING");
            public static final PacketType KEEP_ALIVE = client("KEEP_ALIVE");
            public static final PacketType LOOK = client("LOOK");
            public static final PacketType POSITION = client("POSITION");
            public static final PacketType POSITION_LOOK = client("POSITION_LOOK");
            public static final PacketType SETTINGS = client("SETTINGS");
            public static final PacketType STEER_VEHICLE = client("STEER_VEHICLE");
            public static final PacketType USE_ENTITY = client("USE_ENTITY");
            public static final PacketType USE_ITEM = client("USE_ITEM");
            public static final PacketType WINDOW_CLICK = client("WINDOW_CLICK");
            public static final PacketType BLOCK_DIG = client("BLOCK_DIG");

            private static PacketType client(String name) {
                return new PacketType(Sender.CLIENT, name);
            }
        }

        public static class Server {
            public static final PacketType ANIMATION = server("ANIMATION");
            public static final PacketType ATTACH_ENTITY = server("ATTACH_ENTITY");
            public static final PacketType BED = server("BED");
            public static final PacketType BLOCK_BREAK_ANIMATION = server("BLOCK_BREAK_ANIMATION");
            public static final PacketType BLOCK_CHANGE = server("BLOCK_CHANGE");
            public static final PacketType CLOSE_WINDOW = server("CLOSE_WINDOW");
            public static final PacketType COLLECT = server("COLLECT");
            public static final PacketType ENTITY_DESTROY = server("ENTITY_DESTROY");
            public static final PacketType ENTITY_EFFECT = server("ENTITY_EFFECT");
            public static final PacketType ENTITY_EQUIPMENT = server("ENTITY_EQUIPMENT");
            public static final PacketType ENTITY_HEAD_ROTATION = server("ENTITY_HEAD_ROTATION");
            public static final PacketType ENTITY_LOOK = server("ENTITY_LOOK");
            public static final PacketType ENTITY_METADATA = server("ENTITY_METADATA");
            public static final PacketType ENTITY_STATUS = server("ENTITY_STATUS");
            public static final PacketType ENTITY_TELEPORT = server("ENTITY_TELEPORT");
            public static final PacketType ENTITY_VELOCITY = server("ENTITY_VELOCITY");
            public static final PacketType NAMED_ENTITY_SPAWN = server("NAMED_ENTITY_SPAWN");
            public static final PacketType OPEN_WINDOW = server("OPEN_WINDOW");
            public static final PacketType POSITION = server("POSITION");
            public static final PacketType REL_ENTITY_MOVE = server("REL_ENTITY_MOVE");
            public static final PacketType REL_ENTITY_MOVE_LOOK = server("REL_ENTITY_MOVE_LOOK");
            public static final PacketType REMOVE_ENTITY_EFFECT = server("REMOVE_ENTITY_EFFECT");
            public static final PacketType MAP_CHUNK = server("MAP_CHUNK");

            private static PacketType server(String name) {
                return new PacketType(Sender.SERVER, name);
            }
        }
    }

    public static class Login {

        public static class Server {
            public static final PacketType SUCCESS = new PacketType(Sender.SERVER, "SUCCESS");
        }
    }
}
