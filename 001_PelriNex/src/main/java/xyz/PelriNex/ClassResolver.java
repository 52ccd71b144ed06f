/*
 * Loads classes by name for the lookup machinery in StringDecoderB: resolve hands a
 * MethodSignature's name to Class.forName, and createException supplies a ClassNotFoundException
 * for failures. loadClassChain assembles a signature from a list of names and goes through
 * super.lookup, tryLoadClass turns any failure into null, and wrapResult puts that possibly null
 * class into a ClassHolder. A static initializer prepares the text that prefixes every not-found
 * message.
 */
package xyz.PelriNex;

public class ClassResolver extends StringDecoderB {
    @Override
    public Object resolve(MethodSignature methodSignature) throws ReflectiveOperationException {
        return this.loadClass(methodSignature);
    }

    @Override
    public ReflectiveOperationException createException(String errorMessage) {
        return this.newClassNotFound(errorMessage);
    }

    public Class loadClass(MethodSignature methodSignature) throws ReflectiveOperationException {
        return Class.forName(methodSignature.getName());
    }

    public ClassNotFoundException newClassNotFound(String errorMessage) {
        // The message is the prepared prefix text passed through Coordinates.decode, followed by
        // the caller's message.
        return new ClassNotFoundException(Coordinates.decode(decoded) + errorMessage);
    }

    public Class loadClassChain(String[] packageNames) throws ClassNotFoundException {
        // Build a signature by appending the given names
        SignatureBuilder builder = MethodSignature.createEmpty();
        for (String packageName : packageNames) {
            builder.append(packageName);
        }

        try {
            // Attempt to load the class using the built signature
            return (Class) super.lookup(builder.build());
        } catch (ReflectiveOperationException e) {
            // Rethrow exception as ClassNotFoundException
            throw (ClassNotFoundException) e;
        }
    }

    public Class tryLoadClass(String[] packageNames) {
        try {
            // Any exception, including the rethrown lookup failure, becomes null, so callers of
            // this and wrapResult must handle a missing class.
            return loadClassChain(packageNames);
        } catch (Exception e) {
            return null;
        }
    }

    public ClassHolder wrapResult(String[] packageNames) {
        return new ClassHolder(tryLoadClass(packageNames));
    }

    public static boolean debugFlag;

    private static final String decoded;

    static {
        String encoded = StringCipher.decode("", 846414488);
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int op;
            // Each character is XORed with one of seven fixed values picked by its index modulo 7,
            // so the key pattern repeats every seven characters.
            switch (index % 7) {
                case 0:
                    op = 72;
                    break;
                case 1:
                    op = 70;
                    break;
                case 2:
                    op = 9;
                    break;
                case 3:
                    op = 70;
                    break;
                case 4:
                    op = 73;
                    break;
                case 5:
                    op = 55;
                    break;
                default:
                    op = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ op);
            index++;
        } while (index < chars.length);
        decoded = new String(chars).intern();
    }
}
