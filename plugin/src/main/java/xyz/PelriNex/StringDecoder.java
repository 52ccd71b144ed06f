package xyz.PelriNex;

public abstract class StringDecoder
{
    public abstract boolean isEnabled();

    // The hidden-string decoder under this name (PlayerState2, PlayerTrack): the same as StringDecryptor.decode.
    public static String decode(final String input, final int key) {
        return StringDecryptor.decode(input, key);
    }
    
    /**
     * Each character is XORed with one of two keys, chosen by its distance from the end; output
     * length equals input length.
     */
    public static String decode(final String toDecode) {
        int a2 = 5 << 3 ^ 0x1;
        final char[] val = new char[toDecode.length()];
        int i = val.length - 1;
        int j = 2 ^ 5;
        j <<= 3;
        j ^= 3 ^ 5;
        a2 = 5 << 4;
        a2 ^= (2 ^ 5);
        int k = i;
        // walk backwards, alternating between the two keys
        while (k >= 0) {
            val[i] = (char)(toDecode.charAt(i) ^ a2);
            i--;
            // For odd lengths this stops the loop before index -1 is written.
            if (i < 0) {
                break;
            }
            val[i] = (char)(toDecode.charAt(i) ^ j);
            i--;
            k = i;
        }
        return new String(val);
    }
}
