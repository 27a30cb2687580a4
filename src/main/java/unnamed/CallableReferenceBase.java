/*
 * Holds what identifies a callable reference (receiver, declaring type, name, signature) and maps
 * its type to a ClassKey; reflect returns the instance itself.
 */
package unnamed;

import java.io.Serializable;

public abstract class CallableReferenceBase implements ReflectiveMember, Serializable {

    /**
     * Transient, so it is not serialized with the other fields.
     */
    public transient ReflectiveMember resolved;
    public final Class type;
    public final boolean useFallback;
    public final Object receiver;
    public final String name;
    public final String signature;

    public CallableReferenceBase(Object receiver, Class type, String name, String signature, boolean useFallback) {
        this.receiver = receiver;
        this.type = type;
        this.name = name;
        this.signature = signature;
        this.useFallback = useFallback;
    }

    public ReflectiveMember reflect() {
        ClassKeyFactory factory = ClassKeyFactory.INSTANCE;
        factory.getClass();
        return this;
    }

    public final ClassKey getKClass() {
        Class<?> type = this.type;
        // With useFallback, each call builds a new ClassReference; otherwise
        // ClassKeyFactory.classKey supplies the key.
        if (this.useFallback) {
            ClassKeyFactory factory = ClassKeyFactory.INSTANCE;
            factory.getClass();
            return new ClassReference(type);
        } else {
            return ClassKeyFactory.classKey(type);
        }
    }
}
