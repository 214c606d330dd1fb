/*
 * An abstract integer source with unbounded and bounded nextInt. The companion is itself a
 * Strategy that forwards both calls to a platform-chosen fallback instance.
 */
package unnamed

import java.io.Serializable

abstract class Strategy {

    companion object DelegatingStrategy : Strategy(), Serializable {
        val fallback: Strategy =
            PlatformDefaults.defaultStrategy()

        override fun nextInt(): Int = fallback.nextInt()

        override fun nextInt(bound: Int): Int = fallback.nextInt(bound)
    }

    abstract fun nextInt(): Int

    abstract fun nextInt(bound: Int): Int
}
