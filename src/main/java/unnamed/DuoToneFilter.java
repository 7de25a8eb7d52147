/*
 * Duotone camera filter: the fragment shader takes each pixel's mean brightness and blends between
 * two colors, dark pixels toward the first and bright pixels toward the second. Colors are stored
 * as opaque ints. They are set directly or through the two float parameters, which map a 0..1
 * value onto the 24-bit RGB range and back. onCreate looks up the two uniform locations in the
 * linked program, onPreDraw uploads both colors each frame, and onDestroy clears the locations.
 */
package unnamed;

import android.graphics.Color;
import android.opengl.GLES20;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class DuoToneFilter
        extends com.otaliastudios.cameraview.filter.BaseFilter
        implements com.otaliastudios.cameraview.filter.TwoParameterFilter
{
    private int firstColor = 0xFFFF00FF;
    private int secondColor = 0xFFFFFF00;
    /**
     * Stay -1 until onCreate resolves them against a program.
     */
    private int firstColorLocation = -1;
    private int secondColorLocation = -1;

    public void setFirstColor(@ColorInt int second) {
        // Any alpha in the input is discarded; Color.rgb rebuilds the color with full opacity.
        this.firstColor = Color.rgb(Color.red(second), Color.green(second), Color.blue(second));
    }

    @Override
    public void setParameter1(float firstColorValue) {
        // The float is scaled onto 0..0xFFFFFF, so 0.5 becomes 0x7FFFFF, which is red 127, green
        // 255, blue 255.
        this.setFirstColor((int) (firstColorValue * 0xFFFFFF));
    }

    @ColorInt
    public int getFirstColor() {
        return firstColor;
    }

    public void setSecondColor(@ColorInt int first) {
        this.secondColor = Color.rgb(Color.red(first), Color.green(first), Color.blue(first));
    }

    @Override
    public void setParameter2(float secondColorValue) {
        this.setSecondColor((int) (secondColorValue * 0xFFFFFF));
    }

    @ColorInt
    public int getSecondColor() {
        return secondColor;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so locations from a destroyed program are not kept for the next onCreate.
        firstColorLocation = -1;
        secondColorLocation = -1;
    }

    @Override
    public void onCreate(int program) {
        super.onCreate(program);
        // These names must match the uniform declarations in getFragmentShader, or the location
        // checks fail.
        firstColorLocation = GLES20.glGetUniformLocation(program, "first");
        GlUtils.checkLocation(firstColorLocation, "first");
        secondColorLocation = GLES20.glGetUniformLocation(program, "second");
        GlUtils.checkLocation(secondColorLocation, "second");
    }

    @Override
    protected void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // Channels go from 0..255 to the 0..1 range the vec3 uniforms expect; this is rebuilt on
        // every draw so color changes apply on the next frame.
        float[] firstColorArray = new float[]{
                Color.red(firstColor) / 255f,
                Color.green(firstColor) / 255f,
                Color.blue(firstColor) / 255f
        };
        float[] secondColorArray = new float[]{
                Color.red(secondColor) / 255f,
                Color.green(secondColor) / 255f,
                Color.blue(secondColor) / 255f
        };
        GLES20.glUniform3fv(firstColorLocation, 1, firstColorArray, 0);
        GlUtils.checkGlError("glUniform3fv");
        GLES20.glUniform3fv(secondColorLocation, 1, secondColorArray, 0);
        GlUtils.checkGlError("glUniform3fv");
    }

    @Override
    public float getParameter2() {
        int color = getSecondColor();
        // argb with alpha 0 leaves just the 24-bit RGB value, undoing setParameter2's scaling:
        // 0x7FFFFF gives about 0.5.
        return Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)) / (float) 0xFFFFFF;
    }

    @Override
    public float getParameter1() {
        int color = getFirstColor();
        return Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)) / (float) 0xFFFFFF;
    }

    @NonNull
    @Override
    public String getFragmentShader() {
        // energy is the average of the three channels: 0 yields exactly first, 1 yields exactly
        // second, and the source alpha is passed through.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "uniform vec3 first;\n" +
                "uniform vec3 second;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                "  float energy = (color.r + color.g + color.b) * 0.3333;\n" +
                "  vec3 new_color = (1.0 - energy) * first + energy * second;\n" +
                "  gl_FragColor = vec4(new_color.rgb, color.a);\n" +
                "}\n";
    }
}
