package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.types.u69aeu8269u5201u75edu82dfu71e1u8b64

/*
 Transforms the type computed for a class; Passthrough returns the computed type unchanged.
 */
interface TypeEnhancer {
    fun enhanceType(classId: ClassId, computedType: u69aeu8269u5201u75edu82dfu71e1u8b64): u69aeu8269u5201u75edu82dfu71e1u8b64

    object Passthrough : TypeEnhancer {
        override fun enhanceType(
            classId: ClassId,
            computedType: u69aeu8269u5201u75edu82dfu71e1u8b64
        ): u69aeu8269u5201u75edu82dfu71e1u8b64 = computedType
    }
}
