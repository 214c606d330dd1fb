package unnamed;

import java.util.Properties;

/**
 * All loading is done by PropertiesConfigSource; this class only fixes the input type.
 */
public final class PropertiesConfig extends PropertiesConfigSource {

    /**
     * Load from a {@code java.util.Properties} instance.
     *
     * @param props java.util.Properties instance
     */
    public PropertiesConfig(final Properties props) {
        super(props);
    }
}
