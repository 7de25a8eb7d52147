/*
 * Single-method contract: given a non-null class structure object, return a non-null resolved
 * value.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.structure.u6738u6a9cu5561u6237u5761u8b98u4eb6u8824u6cbfu69acu92ddu7fff;

import org.jetbrains.annotations.NotNull;

public interface DescriptorResolver {
    @NotNull
    u66aeu648cu6aa0u70b2u768fu5231u54f8u5e99 resolve(@NotNull u6738u6a9cu5561u6237u5761u8b98u4eb6u8824u6cbfu69acu92ddu7fff aClass);
}
