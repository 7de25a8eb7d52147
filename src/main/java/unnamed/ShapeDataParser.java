/*
 * Reads the start of one Lottie shape object and hands the rest of it to the parser that matches
 * its "ty" value. The object must be positioned so beginObject can open it. Keys are scanned only
 * until "ty" is found, and the chosen sub-parser then reads the remaining fields of the same
 * object. Anything left unread is skipped before the object is closed. If the object has no "ty",
 * null is returned.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ShapeDataParser {

    /**
     * The option indexes 0 ("ty") and 1 ("d") are the case labels used in the key loop.
     */
    private static JsonReader.Options SHAPE_KEYS = JsonReader.Options.of("ty", "d");

    @Nullable
    static ContentModel parse(JsonReader reader, LottieComposition composition) throws IOException {
        String type = null;

        // d keeps its default of 2 unless "d" appears before "ty". For {"d":3,"ty":"el"} the
        // ellipse parser gets 3, but for {"ty":"el","d":3} it gets 2.
        int d = 2;
        reader.beginObject();
        // Stop as soon as the type is known; the remaining fields are read by the specific parser.
        typeLoop:
        while (reader.hasNext()) {
            switch (reader.selectName(SHAPE_KEYS)) {
                case 0:
                    type = reader.nextString();
                    break typeLoop;
                case 1:
                    d = reader.nextInt();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        if (type == null) {
            // When no "ty" key exists, the loop has already consumed every field and null is
            // returned.
            return null;
        }

        ContentModel model = null;
        switch (type) {
            case "gr":
                model = ShapeGroupParser.parse(reader, composition);
                break;
            case "st":
                model = StrokeParser.parse(reader, composition);
                break;
            case "gs":
                model = GradientStrokeParser.parse(reader, composition);
                break;
            case "fl":
                model = FillParser.parse(reader, composition);
                break;
            case "gf":
                model = GradientFillParser.parse(reader, composition);
                break;
            case "tr":
                model = TransformParser.parse(reader, composition);
                break;
            case "sh":
                model = ShapePathParser.parse(reader, composition);
                break;
            case "el":
                model = EllipseParser.parse(reader, composition, d);
                break;
            case "rc":
                model = RectangleShapeParser.parse(reader, composition);
                break;
            case "tm":
                model = TrimPathParser.parse(reader, composition);
                break;
            case "sr":
                model = PolystarParser.parse(reader, composition);
                break;
            case "mm":
                model = MergePathsParser.parse(reader);
                composition.addWarning(
                        "Animation contains merge paths. Merge paths are only supported on KitKat+ and must be manually enabled by calling enableMergePathsForKitKatAndAbove().");
                break;
            case "rp":
                model = RepeaterParser.parse(reader, composition);
                break;
            default:
                // An unknown type is only logged. The model stays null, and the skip loop below
                // consumes the fields the sub-parser would have read.
                Logger.warning("Unknown shape type " + type);
        }

        // Sub-parsers may stop before the end of the object. Skipping what remains keeps endObject
        // from failing on unread fields.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endObject();

        return model;
    }
}
