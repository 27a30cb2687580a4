/*
 * Wraps a Class as a ClassKey. Equality and hash code follow the wrapped Class, so two references
 * to the same class act as the same key, and toString adds a note that Kotlin reflection is
 * unavailable.
 */
package unnamed;

public final class ClassReference implements ClassKey {
    public final Class type;

    public ClassReference(final Class type) {
        this.type = type;
    }

    @Override
    public final Class getType() {
        return this.type;
    }

    @Override
    public final boolean equals(final Object object) {
        return (object instanceof ClassReference) && this.type.equals(((ClassReference) object).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return type + " (Kotlin reflection is not available)";
    }
}
