/*
 * Fills annotated fields of an object with reflective handles chosen for the current environment.
 * injectFields walks the target's declared fields. For each field carrying InjectField,
 * InjectValue or FieldInfo, it reads the annotation's keys through readAnnotationValues, which
 * filters them by Environment.current. It then hands the keys to ClassResolver, FieldLookup or
 * MethodFinder, depending on the field's declared type. For InjectValue and FieldInfo,
 * resolveFieldClassName picks the owning class name, possibly from another public field of the
 * target. All message and member-name text comes from a string table that the static initializer
 * builds when the class loads.
 */
package xyz.PelriNex;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnnotationInjector
{
    /**
     * Compiled from strings[1]. resolveFieldClassName uses its matches only when the pattern has
     * exactly one capture group.
     */
    public static final Pattern placeholderPattern;
    /**
     * Holds 27 entries, read by fixed index everywhere, so the order of chunks in the two blobs
     * decides which text each index yields.
     */
    private static final String[] strings;
    /**
     * The only instance, since the constructor is private.
     */
    public static final AnnotationInjector instance;
    
    private AnnotationInjector() {
    }
    
    // Collects the keys that apply to the current environment, stripping a one-character prefix from ranged keys
    @SuppressWarnings("unchecked")
    public List<String> readAnnotationValues(final Class annotClass, final Annotation annotation) {
        final List<String> result = (List<String>)new ArrayList();
        try {
            final Method m = annotClass.getMethod(StringDecoder.decode(strings[26]), new Class[0]);
            final String[] keys = (String[])m.invoke(annotation, new Object[0]);
            final Method m2 = annotClass.getMethod(StringUnmasker.unmask(strings[3]), new Class[0]);
            final AnnotationValue[] values = (AnnotationValue[])m2.invoke(annotation, new Object[0]);
            // With no values at all, every key is returned unfiltered.
            if (values.length != 0) {
                // Extra values are an error. Extra keys are not, but any key past values.length is
                // never looked at: with three keys and two values, the third key is dropped.
                if (values.length > keys.length) {
                    throw new RuntimeException(StringDecoder.decode(strings[8]) + annotClass + StringUnmasker.unmask(EncryptedStrings.fetch("", 1901300032)));
                }
                for (int i = 0; i < values.length; ++i) {
                    final AnnotationValue value = values[i];
                    if (Environment.current == value) {
                        result.add(keys[i]);
                    }
                    else if (keys[i].startsWith(StringDecoder.decode(EncryptedStrings.fetch("", -1452643261))) && Environment.current.isAtLeast(value)) {
                        result.add(keys[i].substring(1));
                    }
                    else if (keys[i].startsWith(StringUnmasker.unmask(EncryptedStrings.fetch("", 479018089))) && Environment.current.isAtMost(value)) {
                        result.add(keys[i].substring(1));
                    }
                }
            }
            else {
                String[] array2;
                // Copies each key as-is, keeping declaration order.
                for (int length2 = (array2 = keys).length, l = 0; l < length2; ++l) {
                    final String key = array2[l];
                    result.add(key);
                }
            }
        }
        catch (ReflectiveOperationException e) {
            // Reflective failures become unchecked, so callers' ReflectiveOperationException
            // handlers do not see them.
            throw new RuntimeException(e);
        }
        return result;
    }
    
    /**
     * Reads a String member of the annotation and scans it for placeholders. The first placeholder
     * naming a public field (getField also finds inherited ones) of type ClassHolder or Class
     * replaces the whole string with that class name. Placeholders naming fields of other types
     * are skipped. With no usable placeholder, the raw string is returned.
     */
    public String resolveFieldClassName(final Class annotClass, final Annotation annot, final Object instance) {
        try {
            final Method method = annotClass.getMethod(StringUnmasker.unmask(strings[18]), new Class[0]);
            final String name = (String)method.invoke(annot, new Object[0]);
            final Matcher m = placeholderPattern.matcher(name);
            while (m.find()) {
                // groupCount is fixed by the pattern, so this either skips every match or none.
                if (m.groupCount() != 1) {
                    continue;
                }
                final String property = m.group(1);
                // A missing field raises NoSuchFieldException, which is wrapped below and ends the
                // search.
                final Field field = instance.getClass().getField(property);
                if (ClassHolder.class.isAssignableFrom(field.getType())) {
                    return ((ClassHolder)field.get(instance)).getClassName();
                }
                if (Class.class.isAssignableFrom(field.getType())) {
                    final Class<?> value = (Class<?>)field.get(instance);
                    return value.getName();
                }
            }
            return name;
        }
        catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Only fields declared on the target's own class are visited; inherited fields are not. When a
     * field carries several of the three annotations, only one is handled, in the order
     * InjectField, InjectValue, FieldInfo.
     */
    public void injectFields(final Object target) {
        if (target == null) {
            throw new IllegalArgumentException(StringDecoder.decode(strings[6]));
        }
        // One resolver serves every field in this call.
        final ClassResolver resolver = new ClassResolver();
        Field[] fields;
        int length = (fields = target.getClass().getDeclaredFields()).length;
        int j = 0;
        while (j < length) {
            final Field field = fields[j];
            final InjectField injectClassAnn = field.getAnnotation((Class<InjectField>)InjectField.class);
            final InjectValue injectFieldAnn = field.getAnnotation((Class<InjectValue>)InjectValue.class);
            final FieldInfo methodInfoAnn = field.getAnnotation((Class<FieldInfo>)FieldInfo.class);
            if (injectClassAnn != null || injectFieldAnn != null || methodInfoAnn != null) {
                // Lets private fields be written.
                field.setAccessible(true);
                if (injectClassAnn != null) {
                    final List<String> lines = this.readAnnotationValues((Class<? extends Annotation>)InjectField.class, injectClassAnn);
                    // An empty list, such as when no key matched the current environment, throws
                    // even for an optional annotation. optional only covers reflective failures.
                    if (lines.isEmpty()) {
                        throw new IllegalArgumentException(StringUnmasker.unmask(strings[9]));
                    }
                    final String[] candidates = new String[lines.size()];
                    final String[] value = lines.toArray(candidates);
                    for (int i = 0; i < value.length; ++i) {
                        // Each key gets two substring substitutions, and each replacement text
                        // ends with the current environment's name.
                        value[i] = value[i].replace(StringDecoder.decode(strings[14]), String.valueOf(StringUnmasker.unmask(strings[0])) + Environment.current.name()).replace(StringDecoder.decode(strings[25]), String.valueOf(StringUnmasker.unmask(strings[22])) + Environment.current.name());
                    }
                    try {
                        // ClassHolder is tested before Class. A field of neither type reaches
                        // badFieldError, whose IllegalArgumentException is not caught by the
                        // handler below.
                        final boolean wantClassHolder = ClassHolder.class.isAssignableFrom(field.getType());
                        final boolean wantClassInfo = Class.class.isAssignableFrom(field.getType());
                        boolean success = false;
                        if (wantClassHolder) {
                            field.set(target, resolver.wrapResult(value));
                            success = true;
                        }
                        else if (wantClassInfo) {
                            field.set(target, resolver.loadClassChain(value));
                            success = true;
                        }
                        if (!success) {
                            this.badFieldError(field, target, StringDecoder.decode(strings[16]));
                        }
                    }
                    catch (ReflectiveOperationException e) {
                        // When optional, the failure is swallowed and the field keeps its previous
                        // value.
                        if (!injectClassAnn.optional()) {
                            this.throwInjectionFailure(StringUnmasker.unmask(strings[24]), field, target, e);
                        }
                    }
                }
                else if (injectFieldAnn != null) {
                    final List<String> lines = this.readAnnotationValues((Class<? extends Annotation>)InjectValue.class, injectFieldAnn);
                    if (lines.isEmpty()) {
                        throw new IllegalArgumentException(StringDecoder.decode(strings[2]));
                    }
                    final String[] mergedLines = new String[lines.size()];
                    final String[] values2 = lines.toArray(mergedLines);
                    try {
                        // Reflective errors inside resolveFieldClassName arrive already wrapped as
                        // RuntimeException, so they escape the catch below even when optional.
                        final String periodClassName = this.resolveFieldClassName((Class<? extends Annotation>)InjectValue.class, injectFieldAnn, target);
                        final FieldLookup lu = new FieldLookup(periodClassName);
                        boolean createFlag = false;
                        // FieldWrapper is preferred over a plain Field when the declared type fits
                        // both.
                        if (FieldWrapper.class.isAssignableFrom(field.getType())) {
                            field.set(target, lu.wrapField(values2));
                            createFlag = true;
                        }
                        else if (Field.class.isAssignableFrom(field.getType())) {
                            field.set(target, lu.findField(values2));
                            createFlag = true;
                        }
                        if (!createFlag) {
                            this.badFieldError(field, target, StringUnmasker.unmask(strings[20]));
                        }
                    }
                    catch (ReflectiveOperationException e) {
                        if (!injectFieldAnn.optional()) {
                            this.throwInjectionFailure(StringDecoder.decode(strings[21]), field, target, e);
                        }
                    }
                }
                else {
                    final List<String> lines2 = this.readAnnotationValues((Class<? extends Annotation>)FieldInfo.class, methodInfoAnn);
                    if (lines2.isEmpty()) {
                        throw new IllegalArgumentException(StringUnmasker.unmask(strings[15]));
                    }
                    final String[] values3 = new String[lines2.size()];
                    final String[] names = lines2.toArray(values3);
                    // The first name decides the lookup mode; the loop below requires every other
                    // name to agree.
                    final boolean oneSignature = names[0].contains(StringDecoder.decode(EncryptedStrings.fetch("", -1402172552)));
                    // Either every entry carries a signature or none does
                    for (int k = 0; k < names.length; ++k) {
                        if (names[k].contains(StringUnmasker.unmask(EncryptedStrings.fetch("", 1934489106))) != oneSignature) {
                            throw new IllegalArgumentException(StringDecoder.decode(strings[4]));
                        }
                    }
                    try {
                        final String methodClassName = this.resolveFieldClassName((Class<? extends Annotation>)FieldInfo.class, methodInfoAnn, target);
                        final MethodFinder mFinder = new MethodFinder(methodClassName);
                        // A ReflectedMethod field gets a holder and a Method field gets the method
                        // itself. Within each, names with signatures go to the signature-based
                        // lookup and plain names go to the name-based one.
                        if (ReflectedMethod.class.isAssignableFrom(field.getType())) {
                            if (oneSignature) {
                                field.set(target, mFinder.findHolder(names));
                            }
                            else {
                                field.set(target, mFinder.findHolderSafe(names));
                            }
                        }
                        else if (Method.class.isAssignableFrom(field.getType())) {
                            if (oneSignature) {
                                field.set(target, mFinder.findBySignature(names));
                            }
                            else {
                                field.set(target, mFinder.findByNames(names));
                            }
                        }
                        else {
                            this.badFieldError(field, target, StringUnmasker.unmask(strings[19]));
                        }
                    }
                    catch (ReflectiveOperationException e) {
                        if (!methodInfoAnn.optional()) {
                            this.throwInjectionFailure(StringDecoder.decode(strings[17]), field, target, e);
                        }
                    }
                }
            }
            ++j;
        }
    }
    
    /**
     * Never returns normally. The message joins the field name, the target class, the
     * expected-type description and the field's declared type, each separated by table text.
     */
    public void badFieldError(final Field field, final Object target, final String actualType) {
        throw new IllegalArgumentException(new StringBuilder().insert(0, StringUnmasker.unmask(strings[11])).append(field.getName()).append(StringDecoder.decode(strings[10])).append(target.getClass()).append(StringUnmasker.unmask(strings[5])).append(actualType).append(StringDecoder.decode(strings[13])).append(field.getType()).toString());
    }
    
    public void throwInjectionFailure(final String annotName, final Field field, final Object target, final ReflectiveOperationException e) {
        // Keeps the reflective exception as the cause so its stack trace survives.
        throw new RuntimeException(new StringBuilder().insert(0, StringUnmasker.unmask(strings[7])).append(annotName).append(StringDecoder.decode(strings[23])).append(field.getName()).append(StringUnmasker.unmask(strings[12])).append(target.getClass()).toString(), e);
    }
    
    // Each chunk is XORed with a repeating seven-value key
    private static String decryptChunk(final String chunk) {
        // The key depends only on the position modulo 7. For example, index 9 gives 9 % 7 = 2, so
        // key 91.
        final char[] chars = chunk.toCharArray();
        int index = 0;
        // The body runs before the length test, so a chunk must have at least one character.
        do {
            final int key;
            switch (index % 7) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 22;
                    break;
                case 4:
                    key = 85;
                    break;
                case 5:
                    key = 30;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
        } while (++index < chars.length);
        // Interning makes equal decoded texts share one String instance.
        return new String(chars).intern();
    }
    
    static {
        // Two blobs of length-prefixed encrypted chunks; the first chunk of each blob has a fixed length
        final String[] table = new String[27];
        // Next free slot in table; chunks from both blobs fill it in sequence.
        int count = 0;
        String blob = EncryptedStrings.fetch("", -663703022);
        int blobLength = blob.length();
        int chunkLength = 21;
        // Starting at -1 lets the increment below land on index 0 for the first chunk.
        int pos = -1;
        boolean secondBlob = false;
        while (true) {
            ++pos;
            // After one chunk, pos points at a character holding the next chunk's length, and the
            // next increment skips it. So the 21-character first chunk spans 0 to 20, index 21
            // holds the next length L, and the next chunk starts at 22.
            table[count++] = decryptChunk(blob.substring(pos, pos + chunkLength));
            pos += chunkLength;
            if (pos < blobLength) {
                // The character's numeric value is used directly as the next length.
                chunkLength = blob.charAt(pos);
                continue;
            }
            // The loop ends only once the second blob is also exhausted.
            if (secondBlob) {
                break;
            }
            secondBlob = true;
            blob = EncryptedStrings.fetch("", 1829103148);
            blobLength = blob.length();
            // The second blob's first chunk has a fixed length of 5 characters.
            chunkLength = 5;
            pos = -1;
        }
        // The table is published before the pattern is compiled, because compiling reads
        // strings[1].
        strings = table;
        instance = new AnnotationInjector();
        placeholderPattern = Pattern.compile(StringDecoder.decode(strings[1]));
    }
}
