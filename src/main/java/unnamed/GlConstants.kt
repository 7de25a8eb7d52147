/*
 * Holds numeric constants as top-level values, mostly UInt with some Int and Float; the private
 * ones are visible only in this file, the rest package-wide.
 */
package unnamed

import androidx.annotation.RequiresApi

private val attachB = 36064u

/**
 * The annotation is a lint marker on this one value and changes no runtime behavior.
 */
@RequiresApi(21)
private val shaderStorageBuffer = 37074u

private val viewport = 2978
private val unsignedByte = 5121u
private val rgba = 6408u
private val triangles = 4u
private val triangleFan = 6u

val flagCore = 35713u

val shaderKindB = 35632u
val one = 1

val sampleMode = 10241u
val sampleModeAlt = 10240u
val bindingKey = 36197u
val clampEdge = 0x812f
val codeD = 5126u
val wrapModeS = 10242u
val bufferBit = 36160u
val attachA = 36053u
val linear = 9729f
val five = 5u

val texUnitC = 33984u
val nearest = 9728f

val zero = 0

val wrapModeT = 10243u
val shaderKindA = 35633u

val flagExtra = 35714u
