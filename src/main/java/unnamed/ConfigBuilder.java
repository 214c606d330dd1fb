/*
 * ofFlag returns a frozen instance for each flag value; it is built on the first request and
 * cached in a static field, so later calls with the same flag get that cached object. ofPolicy
 * builds a new builder on every call.
 */
package unnamed;

public class ConfigBuilder extends BaseOptions<ConfigBuilder> {
    public static ConfigBuilder enabledInstance;
    public static ConfigBuilder disabledInstance;

    public static ConfigBuilder ofFlag(boolean z) {
        if (z) {
            if (enabledInstance == null) {
                enabledInstance = new ConfigBuilder().setFlag(true).freeze();
            }
            return enabledInstance;
        }
        if (disabledInstance == null) {
            disabledInstance = new ConfigBuilder().setFlag(false).freeze();
        }
        return disabledInstance;
    }

    public static ConfigBuilder ofPolicy(CachePolicy policy) {
        return new ConfigBuilder().withPolicy(policy);
    }
}
