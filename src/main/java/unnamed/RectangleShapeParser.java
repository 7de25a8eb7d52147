/*
 * Reads the members of a rectangle-shape JSON object, already opened by the caller since this
 * method never calls beginObject or endObject, and builds a RectangleShape from them. Keys are
 * matched through the NAMES table; unknown keys are skipped, and keys that never appear leave
 * their value null, or false for hidden.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.RectangleShape;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class RectangleShapeParser {
    /**
     * Each index returned by selectName is the key's position in this list (nm=0, p=1, s=2, r=3,
     * hd=4), and the switch cases depend on that order, so reordering or inserting names would
     * send values to the wrong fields.
     */
    private static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "r", "hd");

    static RectangleShape parse(JsonReader reader, LottieComposition composition) throws IOException {
        String name = null;
        AnimatablePathValue<PointF, PointF> position = null;
        // Size is read as a point animation, so its width and height can be keyframed like the
        // position.
        PointKeyframeAnimation size = null;
        AnimatableFloatValue cornerRadius = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    position = AnimatablePathValueParser.parse(reader, composition);
                    break;
                case 2:
                    size = AnimatableValueParser.parsePoint(reader, composition);
                    break;
                case 3:
                    cornerRadius = AnimatableValueParser.parseFloat(reader, composition);
                    break;
                case 4:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // Skipping the value of an unrecognised key keeps the reader positioned on the
                    // next name; without it the next selectName would land inside that value.
                    reader.skipValue();
            }
        }

        // Any of name, position, size or cornerRadius may still be null here if its key was
        // absent.
        return new RectangleShape(name, position, size, cornerRadius, hidden);
    }
}
