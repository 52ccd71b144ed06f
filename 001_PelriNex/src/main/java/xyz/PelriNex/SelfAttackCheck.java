/*
 * Detects a player attacking themselves. For each AttackEvent it compares the attacker's entity ID
 * with the target's, and on a match it reports through the owning KillAuraCheck and raises that
 * player's count in the check's per-UUID map. Its two message strings are built once by decrypt()
 * in the static initializer, which runs before any event can reach handleEvent. Index 0 is passed
 * through TextUtil.format and index 1 through ReflectionUtil.decrypt.
 */
package xyz.PelriNex;

import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SelfAttackCheck extends BaseActionCheck
{
    public final KillAuraCheck killAura;
    private static final String[] strings;
    
    /**
     * The marker is ignored; the public constructor only hands the KillAuraCheck to the private
     * one, which stores it.
     */
    public SelfAttackCheck(final KillAuraCheck killAura, final AccessMarker marker) {
        this(killAura);
    }
    
    private SelfAttackCheck(final KillAuraCheck killAura) {
        this.killAura = killAura;
    }
    
    // Flags a player whose attack targets their own entity.
    @Override
    public void handleEvent(final Event event, final PlayerData data) {
        if (!(event instanceof AttackEvent)) {
            return;
        }
        final AttackEvent e = (AttackEvent)event;
        final Player player = data.getPlayer();
        final UUID playerUUID = player.getUniqueId();
        final Entity attacked = e.getEntity();
        // Targets that are null or not living entities are skipped before any ID comparison.
        if (attacked == null) {
            return;
        }
        if (!(attacked instanceof LivingEntity)) {
            return;
        }
        final LivingEntity attackedEntity = (LivingEntity)e.getEntity();
        // Entity IDs are compared instead of object references, so two different objects for the
        // same entity still match.
        if (player.getEntityId() == attackedEntity.getEntityId()) {
            // Reports through KillAuraCheck.flag and passes the event itself, the player data and
            // ATTACK_FLAG along with the two prepared strings.
            this.killAura.flag(this.killAura.getType(), player, playerUUID, 5L, TextUtil.format(SelfAttackCheck.strings[0]), ReflectionUtil.decrypt(SelfAttackCheck.strings[1]), e, new CheckFlag[] { CheckFlag.ATTACK_FLAG }, data);
            // getOrDefault treats a player with no entry as 0, so their first self-attack stores 1
            // and each later one adds 1.
            KillAuraCheck.getViolationCounts(this.killAura).put(playerUUID, KillAuraCheck.getViolationCounts(this.killAura).getOrDefault(playerUUID, 0) + 1);
        }
    }
    
    static {
        strings = decrypt();
    }
    
    // Splits the decoded text into chunks, each chunk's length taken from the
    // character that follows the previous one, and unmasks every chunk.
    private static String[] decrypt() {
        // The array is sized for the two strings that handleEvent reads, indices 0 and 1.
        final String[] decoded = new String[2];
        int count = 0;
        final String s = StringCipher.decode("", 835660974);
        final int length = s.length();
        // Only the first chunk has a fixed length of 7; the length of each later chunk is read
        // from the text itself.
        int chunkLength = 7;
        // Starting at -1 makes the pre-increment put the first chunk at index 0. Later it steps
        // over the length character: after chunk 0..7 the offset becomes 7, charAt(7) gives the
        // next length, and the next chunk starts at 8.
        int offset = -1;
        while (true) {
            ++offset;
            final char[] array = s.substring(offset, offset + chunkLength).toCharArray();
            int i = 0;
            do {
                final int key;
                // The key is chosen by the character's position modulo 7 within its chunk, so the
                // cycle starts again at each chunk.
                switch (i % 7) {
                    case 0: {
                        key = 123;
                        break;
                    }
                    case 1: {
                        key = 49;
                        break;
                    }
                    case 2: {
                        key = 77;
                        break;
                    }
                    case 3: {
                        key = 34;
                        break;
                    }
                    case 4: {
                        key = 105;
                        break;
                    }
                    case 5: {
                        key = 33;
                        break;
                    }
                    default: {
                        key = 40;
                        break;
                    }
                }
                array[i] ^= (char)key;
                ++i;
            } while (i < array.length);
            decoded[count++] = new String(array).intern();
            // The loop stops once the offset reaches or passes the end of the text, so a trailing
            // length character is never read.
            if ((offset += chunkLength) < length) {
                chunkLength = s.charAt(offset);
                continue;
            }
            break;
        }
        return decoded;
    }
}
