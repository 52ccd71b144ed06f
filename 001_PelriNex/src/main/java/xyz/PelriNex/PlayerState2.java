/*
 * Holds deferred actions for one player: a teleport location, several adapter targets, a pending
 * active flag and a queue of chat messages. Each setter only records a value. The matching apply
 * method later hands that value to the player or to BlockLists' adapter and then clears it, so a
 * recorded action runs once and a null field makes apply do nothing. applyPendingEntry fills the
 * byte and enum slots, so it must run before applyByte and applyEnum for those effects to land in
 * the same pass.
 */
package xyz.PelriNex;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;

public class PlayerState2 {

    public static boolean tampered = false;

    private PlayerData cheatContext;
    private Location teleportLocation;
    private Set pendingMessages;
    private boolean messagesFlushed;
    /**
     * Pairs a target with the active flag to set on it; only one entry is kept, so a later
     * setPendingEntry replaces an earlier one.
     */
    private Map.Entry pendingEntry;
    private Object trueTarget;
    private Object byteTarget;
    private Object enumTarget;
    private Object classTarget;
    private Object shortTarget;
    private Object breakTarget;

    public PlayerState2(PlayerData context) {
        this.cheatContext = context;
        this.teleportLocation = null;
        // Because a HashSet holds the messages, a duplicate is sent only once per flush, and the
        // send order is unspecified.
        this.pendingMessages = new HashSet();
        this.messagesFlushed = false;
        this.pendingEntry = null;
        this.byteTarget = null;
        this.enumTarget = null;
        this.classTarget = null;
        this.shortTarget = null;
        this.breakTarget = null;
        this.trueTarget = null;
    }

    public void teleportBack() {
        if (this.teleportLocation == null) {
            return;
        }
        cheatContext.getPlayer().teleport(teleportLocation);
        // Backdates the last-teleport stopwatch by 450 ms from the current time.
        cheatContext.getSettings().setLastTeleport(new Stopwatch(System.currentTimeMillis() - 450L));
        // Clearing the location means repeated calls teleport only once for each
        // setTeleportLocation.
        teleportLocation = null;
    }

    public void setTeleportLocation(Location location) {
        this.teleportLocation = location;
    }

    public void applyEnum() {
        if (this.enumTarget == null) {
            return;
        }
        BlockLists.getAdapter().removePlayerData(cheatContext.getPlayer(), enumTarget);
        this.enumTarget = null;
    }

    public void applyClass() {
        if (this.classTarget == null) {
            return;
        }
        BlockLists.getAdapter().clearPlayerData(cheatContext.getPlayer(), classTarget);
        this.classTarget = null;
    }

    public void applyByte() {
        if (this.byteTarget == null) {
            return;
        }
        BlockLists.getAdapter().setPlayerData(cheatContext.getPlayer(), byteTarget);
        this.byteTarget = null;
    }

    public void applyShort() {
        if (this.shortTarget == null) {
            return;
        }
        BlockLists.getAdapter().sendUpdate(cheatContext.getPlayer(), shortTarget);
        this.shortTarget = null;
    }

    public void applyPendingEntry() {
        if (this.pendingEntry == null) {
            return;
        }
        Object target = pendingEntry.getKey();
        BlockLists.getAdapter().setActive(target, (boolean) pendingEntry.getValue());
        // The byte target is always set from the entry; when the flag is false, the target is also
        // queued for applyEnum, so a deactivation leads to both setPlayerData and
        // removePlayerData.
        this.setByteTarget(target);
        if (!(boolean) pendingEntry.getValue()) {
            setEnumTarget(target);
        }
        this.pendingEntry = null;
    }

    public void applyTrue() {
        if (this.trueTarget == null) {
            return;
        }
        BlockLists.getAdapter().setPlayerState(cheatContext.getPlayer(), trueTarget);
        this.trueTarget = null;
    }

    public void applyBreak() {
        if (this.breakTarget == null) {
            return;
        }
        BlockLists.getAdapter().applyEffect(cheatContext.getPlayer(), breakTarget);
        this.breakTarget = null;
    }

    public void setEnumTarget(Object obj) {
        this.enumTarget = obj;
    }

    public void setBreakTarget(Object obj) {
        this.breakTarget = obj;
    }

    public void setByteTarget(Object obj) {
        this.byteTarget = obj;
    }

    public void setShortTarget(Object obj) {
        this.shortTarget = obj;
    }

    public void setTrueTarget(Object obj) {
        this.trueTarget = obj;
    }

    public void setClassTarget(Object obj) {
        this.classTarget = obj;
    }

    public void setPendingEntry(Object obj, boolean ctxt) {
        this.pendingEntry = new AbstractMap.SimpleEntry<Object, Boolean>(obj, ctxt);
    }

    public void queueMessage(String msg) {
        // While a flush is in progress, new messages are dropped, which keeps the set unchanged
        // while it is being iterated.
        if (messagesFlushed) return;
        pendingMessages.add(msg);
    }

    public void flushMessages() {
        if (!pendingMessages.isEmpty()) {
            // messages queued while the pending ones are sent are ignored
            messagesFlushed = true;
            for (Iterator it = pendingMessages.iterator(); it.hasNext();) {
                String msg = (String) it.next();
                cheatContext.getPlayer().sendMessage(msg);
            }
            pendingMessages.clear();
        }
        // The flag is reset even when nothing was queued, so queueing resumes after every flush
        // call.
        messagesFlushed = false;
    }

    /**
     * The input is XORed from the last character backwards, alternating keys 76 and 39. For a
     * length of 3, indices 2 and 0 use 76 and index 1 uses 39; for a length of 2, index 1 uses 76
     * and index 0 uses 39. XOR is its own inverse, so the same call also encodes, and an empty
     * input returns an empty string.
     */
    public static String decrypt(String src) {
        char[] ret   = new char[src.length()]; // we store the result here
        int i = src.length() - 1;
        // decoded from the last character on, with two alternating keys
        while (i >= 0) {
            ret[i] = (char) (src.charAt(i) ^ 76);
            i--;
            if (i < 0) break;
            ret[i] = (char) (src.charAt(i) ^ 39);
            i--;
        }
        return new String(ret);
    }

}
