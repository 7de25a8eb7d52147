/*
 * Parses a Lottie JSON property into keyframes through PropertyParser, passing whether the next
 * token opens an object, then wraps them with the composition in an AnimatableValueWrapper.
 */
package unnamed;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

class ObjectValueParser {
  static AnimatableValueWrapper parse(
      JsonReader reader, LottieComposition composition) throws IOException {
    boolean isObject = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    ParsedKeyframes keyframes = PropertyParser.parseProperty(
        reader, composition, ParserKeys.getKeys(), FloatValueType.VALUE, isObject);

    return new AnimatableValueWrapper(composition, keyframes);
  }
}
