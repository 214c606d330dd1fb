/*
 * Empty marker interface; the annotation suppresses Android lint's UnknownNullness check on it.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("UnknownNullness")
public interface UnknownNullnessMarker {}
