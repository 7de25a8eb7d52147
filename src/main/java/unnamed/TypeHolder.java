/*
 * Holds one anonymous subclass instance of u6acbu85fdu94e5_2 with Object as its type argument,
 * created once when the class loads and returned by getTypeToken.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final  class TypeHolder {


    @NotNull
    private static final kotlin.reflect.jvm.internal.impl.descriptors.u6acbu85fdu94e5.u6acbu85fdu94e5_2<Object> typeToken = new kotlin.reflect.jvm.internal.impl.descriptors.u6acbu85fdu94e5.u6acbu85fdu94e5_2<Object>() {
	};

    @NotNull
    public static final kotlin.reflect.jvm.internal.impl.descriptors.u6acbu85fdu94e5.u6acbu85fdu94e5_2<Object> getTypeToken() {
        return typeToken;
    }
}
