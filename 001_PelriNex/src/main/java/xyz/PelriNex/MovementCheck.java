/*
 * Watches players standing on the ground for rotation and block-targeting patterns and reports
 * matches through the shared check handler. The handle method runs three checks on each event in
 * turn, and each sits in its own try block so an exception in one does not skip the rest. Look
 * events record the targeted block and location per player UUID. Location-change events count
 * repeated identical yaw and pitch, and on a flag they queue recently recorded blocks for reset.
 * All per-player state lives in synchronized maps keyed by UUID.
 */
package xyz.PelriNex;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

import xyz.PelriNex.api.CheatType;

public class MovementCheck extends CheatHandler
{
    /**
     * Per-player count of consecutive silent location changes with unchanged yaw and pitch while
     * on the ground; cleared as soon as the rotation differs.
     */
    private Map hitCounts;
    /**
     * Last look-event target per player, written on every look event so the next check compares
     * against the previous target.
     */
    private Map lastLocations = Collections.synchronizedMap(new HashMap<>());
    /**
     * Per-player list of (block, time in milliseconds) entries from recent look events, holding at
     * most six entries before it is dropped.
     */
    private Map blockHistory;
    private Map lastYaw = Collections.synchronizedMap(new HashMap<>());
    private Map lastPitch = Collections.synchronizedMap(new HashMap<>());
    /**
     * Supplies the cheat type, the buffer decisions and the flag call used by all three checks.
     */
    public final CheatHandler2 check;
    
    private static final String[] strings;
    public static boolean debugMode;

    static {
        // Ten slots are filled in order by the loop below; the checks index them as 0 to 9.
        String[] decoded = new String[10];
        int count = 0;
        String packed = StringTable.Pool.fetch("", -801603937);
        int length = packed.length();
        // The first chunk has a fixed length of 19; later lengths come from the packed text
        // itself.
        int chunkLength = 19;
        int position = -1;
        boolean lastPart = false;
        // each packed string holds chunks, every chunk after the first is preceded by its length
        while (true) {
            // Starting from -1, the pre-increment lands on index 0 first and afterwards steps past
            // the length character, e.g. chunk 0..18, length read at 19, next chunk starts at 20.
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                // Each character is XORed with a key that cycles every seven positions; position 6
                // reuses the key of position 0.
                switch (index % 7) {
                    case 0:
                        key = 103;
                        break;
                    case 1:
                        key = 121;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 18;
                        break;
                    case 4:
                        key = 28;
                        break;
                    case 5:
                        key = 40;
                        break;
                    default:
                        key = 103;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < length) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // After the first packed string runs out, the second is read once with a starting
            // chunk length of 10; finishing that one ends the loop.
            if (lastPart) {
                break;
            }
            packed = StringTable.Pool.fetch("", -330067096);
            length = packed.length();
            chunkLength = 10;
            position = -1;
            lastPart = true;
        }
        strings = decoded;
    }
    
    private void processEvent(final Event event, final PlayerData playerData) {
        if (event instanceof LocationChangeEvent) {
            final LocationChangeEvent locationChangeEvent = (LocationChangeEvent)event;
            final Player player = playerData.getPlayer();
            final UUID uniqueId = player.getUniqueId();
            // Only silent location changes are counted; any other one returns before the stored
            // yaw and pitch are updated.
            if (!locationChangeEvent.isSilent()) {
                return;
            }
            final float yaw = locationChangeEvent.getNewLocation().getYaw();
            final float pitch = locationChangeEvent.getNewLocation().getPitch();
            // rotation did not change since the last update while standing on the ground; a change starts the count again
            if (playerData.getTracker().getOnGround()
                    && this.lastPitch.containsKey(uniqueId)
                    && this.lastYaw.containsKey(uniqueId)
                    && ((Float)this.lastPitch.get(uniqueId)).floatValue() == pitch
                    && ((Float)this.lastYaw.get(uniqueId)).floatValue() == yaw) {
                // The count is not reset after a flag, so the sixth matching update and every
                // further one in the same streak flag again.
                final int count = (Integer)this.hitCounts.getOrDefault(uniqueId, 0) + 1;
                if (count > 5) {
                    final CheatType type = this.check.getType();
                    final String message = TextUtil.decode(MovementCheck.strings[4]);
                    final String detail = StringDecoderB.decode(MovementCheck.strings[9]);
                    final CheckFlag[] array = new CheckFlag[2];
                    array[0] = CheckFlag.FLAG_ONE;
                    array[1] = CheckFlag.FLAG_TWO;
                    this.check.flag(type, player, uniqueId, 2L, message, detail, locationChangeEvent, array, playerData);
                    // Only entries recorded under one second ago are queued for reset; the whole
                    // history is then removed, so older entries are discarded without reset.
                    if (this.blockHistory.containsKey(uniqueId)) {
                        final Iterator iterator = ((List)this.blockHistory.get(uniqueId)).iterator();
                        while (iterator.hasNext()) {
                            final Map.Entry entry = (Map.Entry)iterator.next();
                            // blocks placed within the last second are reset
                            if (System.currentTimeMillis() - (Long)entry.getValue() < 1000L) {
                                TextUtil.queueBlockReset((Block)entry.getKey());
                            }
                        }
                        this.blockHistory.remove(uniqueId);
                    }
                }
                this.hitCounts.put(uniqueId, count);
            } else {
                this.hitCounts.remove(uniqueId);
            }
            // Stored on every silent change, matched or not, so the next comparison is always
            // against the immediately preceding rotation.
            this.lastPitch.put(uniqueId, pitch);
            this.lastYaw.put(uniqueId, yaw);
            return;
        }
        if (!(event instanceof PlayerLookEvent)) {
            return;
        }
        final PlayerLookEvent playerLookEvent = (PlayerLookEvent)event;
        final Player player2 = playerData.getPlayer();
        final UUID uniqueId2 = player2.getUniqueId();
        // Recording needs a targeted block and the player on the ground; otherwise the history is
        // left as it is.
        final Block block = PlayerUtil.blockAt(playerLookEvent.getTo());
        if (block == null) {
            return;
        }
        if (!playerData.getTracker().getOnGround()) {
            return;
        }
        if (!this.blockHistory.containsKey(uniqueId2)) {
            final List list = Collections.synchronizedList(new ArrayList<>());
            list.add(new AbstractMap.SimpleEntry(block, Long.valueOf(System.currentTimeMillis())));
            this.blockHistory.put(uniqueId2, list);
            return;
        }
        // A list that already holds six entries is dropped and the current block is not recorded,
        // so the next event starts a fresh list.
        if (((List)this.blockHistory.get(uniqueId2)).size() > 5) {
            this.blockHistory.remove(uniqueId2);
            return;
        }
        // A new synchronized list is built from the old one plus the new entry and replaces it in
        // the map instead of appending in place.
        final List previous = (List)this.blockHistory.get(uniqueId2);
        final List list2 = Collections.synchronizedList(new ArrayList<>());
        list2.addAll(previous);
        list2.add(new AbstractMap.SimpleEntry(block, Long.valueOf(System.currentTimeMillis())));
        this.blockHistory.put(uniqueId2, list2);
    }

    @Override
    public void handle(final Event event, final PlayerData playerData) {
        // Exempt players skip all three checks, so no per-player state is updated for them.
        if (PlayerUtil.isExempt(playerData.getPlayer())) {
            return;
        }
        try {
            this.checkMovement(event, playerData);
        } catch (Exception e) {
            // Two decoded strings are printed before the stack trace; the other checks still run
            // afterwards.
            System.out.print(TextUtil.decode(MovementCheck.strings[2]));
            System.out.print(StringDecoderB.decode(MovementCheck.strings[0]));
            e.printStackTrace();
        }
        try {
            this.checkFlying(event, playerData);
        } catch (Exception e) {
            System.out.print(TextUtil.decode(MovementCheck.strings[7]));
            System.out.print(StringDecoderB.decode(MovementCheck.strings[3]));
            e.printStackTrace();
        }
        try {
            this.processEvent(event, playerData);
        } catch (Exception e) {
            System.out.print(TextUtil.decode(MovementCheck.strings[7]));
            System.out.print(StringDecoderB.decode(MovementCheck.strings[6]));
            e.printStackTrace();
        }
    }
    
    private void checkMovement(final Event event, final PlayerData playerData) {
        if (!(event instanceof PlayerLookEvent)) {
            return;
        }
        final PlayerLookEvent playerLookEvent = (PlayerLookEvent)event;
        final Player player = playerData.getPlayer();
        final UUID uniqueId = player.getUniqueId();
        final Block block = PlayerUtil.blockAt(playerLookEvent.getTo());
        // The first look event for a player only stores a location, because there is nothing to
        // compare against yet.
        if (block != null && this.lastLocations.containsKey(uniqueId) && playerData.getTracker().getOnGround()) {
            // Both rotations are offset by 90 degrees and wrapped, so they share a frame with the
            // direction to the previous target.
            final double currentAngle = AngleUtils.wrapAngle(playerData.getTracker().getRotation().getAngle() + 90.0);
            final double previousAngle = AngleUtils.wrapAngle(playerData.getTracker().getPreviousRotation().getAngle() + 90.0);
            // targetAngle is how far the current rotation is from facing the previously recorded
            // target; turnAngle is how far the rotation moved since the last tick.
            final double targetAngle = AngleUtils.angleDifference(Math.toDegrees(AngleUtils.angleTo(player, (Location)this.lastLocations.get(uniqueId))), currentAngle);
            final double turnAngle = AngleUtils.angleDifference(previousAngle, currentAngle);
            // remainder is the part of the angle to the old target that this tick's turn did not
            // cover, e.g. targetAngle 8 and turnAngle 6 give 2.
            final double remainder = targetAngle - turnAngle;
            final boolean suspicious;
            // A large turn that leaves little remainder is suspicious: turn 6 with remainder 2
            // meets the first rule, turn 3 with remainder 0.5 meets the second.
            if (Math.abs(turnAngle) > 5.0 && Math.abs(remainder) < 3.0) {
                suspicious = true;
            }
            else if (Math.abs(turnAngle) > 2.0 && Math.abs(remainder) < 1.0) {
                suspicious = true;
            }
            else {
                // Otherwise the remainder and target magnitudes must differ by over 20, e.g.
                // target 30 and remainder 5 give 25.
                suspicious = Math.abs(Math.abs(remainder) - Math.abs(targetAngle)) > 20.0;
            }
            // Suspicious ticks go through exceedsBuffer with 3, and the others through shouldFlag,
            // so both paths can still lead to a flag.
            final boolean flagged = suspicious ? this.check.exceedsBuffer(playerData, 3) : this.check.shouldFlag(playerData);
            if (flagged) {
                final CheatType type = this.check.getType();
                final String message = TextUtil.decode(MovementCheck.strings[5]);
                final String detail = StringDecoderB.decode(MovementCheck.strings[8]);
                final CheckFlag[] array = new CheckFlag[1];
                array[0] = CheckFlag.FLAG_ONE;
                this.check.flag(type, player, uniqueId, 2L, message, detail, playerLookEvent, array, playerData);
            }
        }
        // Updated even when the block is null or the player is airborne, so the reference is
        // always the previous look event's target.
        this.lastLocations.put(uniqueId, playerLookEvent.getTo());
    }
    
    private void checkFlying(final Event event, final PlayerData playerData) {
        if (!(event instanceof PlayerLookEvent)) {
            return;
        }
        final PlayerLookEvent playerLookEvent = (PlayerLookEvent)event;
        final Player player = playerData.getPlayer();
        final UUID uniqueId = player.getUniqueId();
        if (PlayerUtil.blockAt(playerLookEvent.getTo()) == null) {
            return;
        }
        // Flags only upward-face targets with a non-null block, hit by a grounded player.
        if (!playerLookEvent.getFace().equals(BlockFace.UP)) {
            return;
        }
        if (!playerData.getTracker().getOnGround()) {
            return;
        }
        final float hitX = playerLookEvent.getHitX();
        final float hitY = playerLookEvent.getHitY();
        final float hitZ = playerLookEvent.getHitZ();
        // All three hit coordinates must be exactly zero; any non-zero component returns without a
        // flag, and a match flags at once with no buffer.
        if (hitX != 0.0F || hitY != 0.0F || hitZ != 0.0F) {
            return;
        }
        final CheatType type = this.check.getType();
        final String message = TextUtil.decode(MovementCheck.strings[4]);
        final String detail = StringDecoderB.decode(MovementCheck.strings[1]);
        final CheckFlag[] array = new CheckFlag[1];
        array[0] = CheckFlag.FLAG_ONE;
        this.check.flag(type, player, uniqueId, 2L, message, detail, playerLookEvent, array, playerData);
    }
    
    private MovementCheck(final CheatHandler2 check) {
        super();
        this.check = check;
        // Both maps are created here rather than inline, so every instance gets its own
        // synchronized map.
        this.hitCounts = Collections.synchronizedMap(new HashMap<>());
        this.blockHistory = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Delegates to the private constructor, which sets the handler and creates the per-player
     * maps.
     */
    public MovementCheck(final CheatHandler2 check, final CheckConfig3 config) {
        this(check);
    }
}
