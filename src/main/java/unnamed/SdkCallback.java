package unnamed;

/**
 * Callback of the tool library's start ({@code SdkInitializer.InitCallback}).
 */
public interface SdkCallback {
}
