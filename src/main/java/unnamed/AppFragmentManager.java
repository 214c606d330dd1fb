/*
 * An empty subclass that adds nothing to FragmentManager.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public class AppFragmentManager extends FragmentManager {}
