/*
 * Turns classes into ClassReference keys through three interchangeable factory methods. It also
 * maps Java class names to Kotlin names through a table built once while the class initializes.
 * The lookup takes names in the form Class.getName gives them, so nested classes use the dollar
 * form.
 */
package unnamed;

/**
 * Turns Java classes into class keys and back. Keys are plain wrappers, compared by the class
 * they wrap.
 */
public final class ClassKeyFactory {
    public static final ClassKeyFactory INSTANCE = new ClassKeyFactory();

    private ClassKeyFactory() {
    }

    /**
     * Each call builds a new ClassReference, so two keys for the same class are separate objects
     * and must be compared with equals, not ==.
     */
    public static ClassKey classKey(Class type) {
        return new ClassReference(type);
    }

    /**
     * Gives the same result as classKey; any of the three names may be used.
     */
    public static ClassKey keyOf(Class type) {
        return new ClassReference(type);
    }

    public static ClassKey forClass(Class type) {
        return new ClassReference(type);
    }

    /** Kotlin's names of the Java classes that Kotlin maps to its own types. */
    private static final java.util.HashMap KOTLIN_NAMES = new java.util.HashMap();

    static {
        // A primitive name and its boxed class map to the same Kotlin name: both "int" and
        // "java.lang.Integer" give "kotlin.Int".
        String[][] names = {
                {"boolean", "kotlin.Boolean"}, {"char", "kotlin.Char"}, {"byte", "kotlin.Byte"}, {"short", "kotlin.Short"},
                {"int", "kotlin.Int"}, {"float", "kotlin.Float"}, {"long", "kotlin.Long"}, {"double", "kotlin.Double"},
                {"java.lang.Boolean", "kotlin.Boolean"}, {"java.lang.Character", "kotlin.Char"}, {"java.lang.Byte", "kotlin.Byte"},
                {"java.lang.Short", "kotlin.Short"}, {"java.lang.Integer", "kotlin.Int"}, {"java.lang.Float", "kotlin.Float"},
                {"java.lang.Long", "kotlin.Long"}, {"java.lang.Double", "kotlin.Double"}, {"java.lang.Object", "kotlin.Any"},
                {"java.lang.String", "kotlin.String"}, {"java.lang.CharSequence", "kotlin.CharSequence"},
                {"java.lang.Throwable", "kotlin.Throwable"}, {"java.lang.Cloneable", "kotlin.Cloneable"},
                {"java.lang.Number", "kotlin.Number"}, {"java.lang.Comparable", "kotlin.Comparable"},
                {"java.lang.Enum", "kotlin.Enum"}, {"java.lang.annotation.Annotation", "kotlin.Annotation"},
                {"java.lang.Iterable", "kotlin.collections.Iterable"}, {"java.util.Iterator", "kotlin.collections.Iterator"},
                {"java.util.Collection", "kotlin.collections.Collection"}, {"java.util.List", "kotlin.collections.List"},
                {"java.util.Set", "kotlin.collections.Set"}, {"java.util.ListIterator", "kotlin.collections.ListIterator"},
                {"java.util.Map", "kotlin.collections.Map"}, {"java.util.Map$Entry", "kotlin.collections.Map.Entry"}};
        // A later pair would overwrite an earlier one with the same Java name, but each Java name
        // appears only once, so every pair is kept.
        for (String[] name : names) {
            KOTLIN_NAMES.put(name[0], name[1]);
        }
    }

    /** Kotlin's qualified name for a Java class name, or null when Kotlin keeps the Java name. */
    public static String kotlinTypeName(String javaName) {
        // "java.util.Map$Entry" gives "kotlin.collections.Map.Entry", but the canonical
        // "java.util.Map.Entry" is not a key and gives null, as does any unlisted or null name.
        return (String) KOTLIN_NAMES.get(javaName);
    }

    /** The Java class itself; kept as a call so callers read the same as for a key. */
    public static Class classOf(Class type) {
        return type;
    }
}
