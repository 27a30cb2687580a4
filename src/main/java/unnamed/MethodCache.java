/*
 * Holds the three reflective methods, each looked up once, that are needed to read a class's
 * module name.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * The reflective methods that read a class's module name (Class.getModule, Module.getDescriptor,
 * ModuleDescriptor.name), looked up once; null where the platform lacks them.
 */
public final class MethodCache {
    public final Method getModuleMethod;
    public final Method getDescriptorMethod;
    public final Method nameMethod;

    public MethodCache(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
        this.getModuleMethod = getModuleMethod;
        this.getDescriptorMethod = getDescriptorMethod;
        this.nameMethod = nameMethod;
    }
}
