package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the pay SDK's members that apps call. */
@Retention(RetentionPolicy.CLASS)
public @interface PublicApi {
}
