package unnamed;

public class KeyValuePair {
    private String key;
    private String value;

    /**
     * constructor
     *
     * @param key   String
     * @param value String
     */
    public KeyValuePair(String key, String value) {
        this.key = "";
        this.value = "";
        this.key = key;
        this.value = value;
    }

    /**
     * @return the key part of the Key_Value pair
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the value part of the Key_Value pair
     */
    public String getValue() {
        return value;
    }

}
