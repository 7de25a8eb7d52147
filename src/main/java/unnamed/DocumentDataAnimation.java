/*
 * Keyframe animation whose input and output are both DocumentData, wrapping its keyframe list in a
 * KeyframesWrapper when the base class asks for one.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentDataAnimation extends BaseKeyframeAnimation<DocumentData, DocumentData> {
  public DocumentDataAnimation(List<Keyframe<DocumentData>> keyframes) {
    super(keyframes);
  }

  @Override public KeyframesWrapper createKeyframesWrapper() {
    return new KeyframesWrapper(keyframes);
  }
}
