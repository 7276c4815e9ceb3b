/*
 * Holds a single shared token string in one static instance.
 */
package ad.viewability.tracker;

/**
 * Stores shared configuration
 */
public class ConfigHolder {
    public String            token;
    public static final ConfigHolder instance = new ConfigHolder();
}
