package unnamed;

/**
 * The start time that web pages' duration events are measured from; 0 while none is set
 * (the callers then report a duration of 0).
 */
public class TimestampHolder {

    private static volatile long value;

    public static long getValue() {
        return value;
    }
}
