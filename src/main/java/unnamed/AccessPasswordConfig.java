/*
 * Builds a fixed analytics event named access_password whose params record whether the password is
 * enabled and which kind it is, exposed through the AnalyticsBusHolder getters.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AccessPasswordConfig implements AnalyticsBusHolder {

    public enum PasswordType {

        DIGIT("digit"), FINGER("finger"), FACE("face");

        public final String value;

        PasswordType(String value) {
            this.value = value;
        }
    }

    public final String name;
    public final Map<String, Object> params;

    public AccessPasswordConfig(boolean enable, PasswordType type) {
        this.name = "access_password";
        // The type is stored as its lowercase string value, so FACE becomes "face" in the params
        // map, not the enum constant itself.
        this.params = MapsKt.mapOf(new Pair<>("enable", enable), new Pair<>("type", type.value));
    }


    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Map<String, Object> getParams() {
        return this.params;
    }
}
