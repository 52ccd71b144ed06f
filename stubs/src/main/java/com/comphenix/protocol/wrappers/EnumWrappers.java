// Stand-in for ProtocolLib (not served by Maven Central): only the members the plug-in calls.
package com.comphenix.protocol.wrappers;

/** The enumerated values some packet fields carry. */
public class EnumWrappers {

    /** What a player does to an entity (use-entity packet). */
    public enum EntityUseAction {
        INTERACT, ATTACK, INTERACT_AT;
    }

    /** What a player starts or stops (entity-action packet). */
    public enum PlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING, START_RIDING_JUMP,
        STOP_RIDING_JUMP, OPEN_INVENTORY;
    }

    /** Which chat messages a client shows (settings packet). */
    public enum ChatVisibility {
        FULL, SYSTEM, HIDDEN;
    }

    /** A request from the client (client-command packet). */
    public enum ClientCommand {
        PERFORM_RESPAWN, REQUEST_STATS, OPEN_INVENTORY_ACHIEVEMENT;
    }

    /** The face of a block. */
    public enum Direction {
        DOWN, UP, NORTH, SOUTH, WEST, EAST;
    }

    /** The hand an item is used with. */
    public enum Hand {
        MAIN_HAND, OFF_HAND;
    }

    /** What a player does to a block or the held item (block-dig packet). */
    public enum PlayerDigType {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM;
    }
}
