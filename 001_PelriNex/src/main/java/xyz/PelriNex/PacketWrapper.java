/*
 * Base class for ProtocolLib packet wrappers. The constructor checks that a container is non-null
 * and of the expected packet type, and the instance methods send it to one player, broadcast it,
 * or inject it as if a client had sent it. A static array of up to five message strings is built
 * once at class load from two packed sources and supplies exception texts, which are passed
 * through StringCipher or TextCipher. A static decrypt helper applies an alternating two-key XOR.
 */
package xyz.PelriNex;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.google.common.base.Objects;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.entity.Player;

public abstract class PacketWrapper {

    private static final String[] strings;

    static {
        // The string table is packed in two parts; each chunk after the first is prefixed by its length
        String[] decoded = new String[5];
        int count = 0;
        // The first chunk has a fixed length of 29. After each chunk, the character at the current
        // position gives the next chunk's length and is skipped, so if the character at 29 has
        // value 12, the next chunk spans indices 30 to 41.
        String packed = EncodedStrings.unpack("", 499297344);
        int chunkLength = 29;
        int position = 0;
        boolean secondPart = false;
        while (true) {
            decoded[count++] = decodeChunk(packed.substring(position, position + chunkLength));
            position += chunkLength;
            if (position < packed.length()) {
                chunkLength = packed.charAt(position);
                position++;
            } else if (!secondPart) {
                packed = EncodedStrings.unpack("", 411895334);
                chunkLength = 19;
                position = 0;
                secondPart = true;
            } else {
                break;
            }
        }
        strings = decoded;
    }

    // Undoes the per-character XOR on one chunk of the string table
    private static String decodeChunk(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int j = 0; j < chars.length; j++) {
            int key;
            // The key cycles with a period of seven, so characters 0 and 7 are XORed with the same
            // key.
            switch (j % 7) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 62;
                    break;
                case 4:
                    key = 67;
                    break;
                case 5:
                    key = 93;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[j] = (char) (chars[j] ^ key);
        }
        // Interning makes equal decoded strings share a single instance.
        return new String(chars).intern();
    }

    public PacketContainer packet;

    public PacketWrapper(PacketContainer packet, PacketType type) {
        if (packet == null) {
            throw new IllegalArgumentException(StringCipher.decrypt(strings[0]));
        }

        // Guava's Objects.equal accepts nulls, so a packet whose type is null is rejected here
        // with an IllegalArgumentException.
        if (!Objects.equal(packet.getType(), type)) {
            throw new IllegalArgumentException(packet.getHandle() + TextCipher.decrypt(strings[1]) + type);
        }
        this.packet = packet;
    }

    @Deprecated
    public void receiveClientPacketLegacy(Player player) {
        try {
            // recieveClientPacket is ProtocolLib's own method name; any exception it throws is
            // wrapped in an unchecked RuntimeException.
            ProtocolLibrary.getProtocolManager().recieveClientPacket(player, getPacket());
        } catch (Exception error) {
            throw new RuntimeException(StringCipher.decrypt(strings[4]), error);
        }
    }

    /**
     * Retrieve the wrapped packet.
     *
     * @return The wrapped packet.
     */
    public PacketContainer getPacket() {
        return packet;
    }

    public void broadcastPacket() {
        // ProtocolLib sends the packet to every online player.
        ProtocolLibrary.getProtocolManager().broadcastServerPacket(getPacket());
    }

    public void sendPacket(Player receiver) {
        try {
            ProtocolLibrary.getProtocolManager().sendServerPacket(receiver, getPacket());
        } catch (InvocationTargetException error) {
            throw new RuntimeException(StringCipher.decrypt(strings[3]), error);
        }
    }


    public static String decrypt(String strParam) {
        String input = strParam;

        // Keys applied alternately, starting with the last character
        char xorKey = 49;
        char altXorKey = 108;

        String encrypted = encryptDecrypt(input, xorKey, altXorKey);

        return encrypted;
    }



    // Function for XOR encryption
    // and decryption
    private static String encryptDecrypt(String input, char key, char altXorKey) {

        // Create output as a char array
        char[] output = new char[input.length()];

        // walks backwards, alternating the two keys
        int i = input.length() - 1;
        // With length 4, indices 3 and 1 use key and indices 2 and 0 use altXorKey; with length 3,
        // indices 2 and 0 use key. Because XOR undoes itself, running the same keys again restores
        // the input.
        while (i >= 0) {
            output[i] = (char) (input.charAt(i) ^ key);
            i--;
            if (i < 0) {
                break;
            }
            output[i] = (char) (input.charAt(i) ^ altXorKey);
            i--;
        }

        // Return the result after conversion
        // to string from character array
        return String.valueOf(output);
    }

    public void receivePacket(Player sender) {
        try {
            // Like the legacy method, this wraps any failure, but it takes its message from a
            // different table entry.
            ProtocolLibrary.getProtocolManager().recieveClientPacket(sender, getPacket());
        } catch (Exception error) {
            throw new RuntimeException(TextCipher.decrypt(strings[2]), error);
        }
    }

}
