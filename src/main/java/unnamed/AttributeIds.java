/*
 * Integer resource identifiers for attributes, mostly font and font-provider ones, kept as named
 * constants so code can refer to each attribute by name instead of by number.
 */
package unnamed;

public final class AttributeIds {
    public static final int font = 2130968968;
    public static final int fontProviderAuthority = 2130968970;
    public static final int fontProviderCerts = 2130968971;
    public static final int fontProviderFetchStrategy = 2130968972;
    public static final int fontProviderFetchTimeout = 2130968973;
    public static final int fontProviderPackage = 2130968974;
    public static final int fontProviderQuery = 2130968975;
    public static final int fontProviderSystemFontFamily = 2130968976;
    public static final int fontStyle = 2130968977;
    public static final int fontVariationSettings = 2130968978;
    public static final int fontWeight = 2130968979;
    public static final int queryPatterns = 2130969296;
    public static final int shortcutMatchRequired = 2130969348;
    public static final int ttcIndex = 2130969540;
    public static final int alpha;
    public static final int lStar;
    public static final int nestedScrollViewStyle;

    static {
        alpha = 2130968625;
        lStar = 2130969052;
        nestedScrollViewStyle = 2130969226;
    }
}
