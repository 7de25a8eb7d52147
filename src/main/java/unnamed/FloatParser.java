/*
 * Reads a JSON number as a float and multiplies it by the given scale, so 2.5 read with scale 2
 * returns 5.0.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatParser implements ValueParser<Float> {
  public static final FloatParser INSTANCE = new FloatParser();

  private FloatParser() {
  }

  @Override public Float parse(JsonReader reader, float scale) throws IOException {
    return JsonValues.parseFloat(reader) * scale;
  }
}
