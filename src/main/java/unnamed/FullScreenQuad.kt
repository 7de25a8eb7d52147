/*
 * Supplies BaseDrawable with the four clip-space corners of the whole viewport and draws them as
 * one triangle strip, giving two triangles.
 */
package unnamed

import android.opengl.GLES20
import java.nio.FloatBuffer

/**
 * A vertex shape for a full-viewport quad.
 */
open class FullScreenQuad: BaseDrawable() {
  private companion object {
    /**
     * Corner order bottom-left, bottom-right, top-left, top-right lets the strip form both
     * triangles without crossing.
     */
    private val VERTICES = floatArrayOf(
      -1.0f, -1.0f,
      1.0f, -1.0f,
      -1.0f, 1.0f,
      1.0f, 1.0f
    )
  }
  private var vertexBuffer: FloatBuffer

  init {
    vertexBuffer = GlBuffers.allocateFloats(VERTICES.size)
    vertexBuffer.put(VERTICES)
    // After put the position sits at the end; clear moves it back to zero so GL reads from the
    // first vertex.
    vertexBuffer.clear()
  }

  override fun vertexBuffer(): FloatBuffer {
    return vertexBuffer
  }

  override fun draw() {
    GlUtils.trace("glDrawArrays start")
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount())
    GlUtils.trace("glDrawArrays end")
  }
}
