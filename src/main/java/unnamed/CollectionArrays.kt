package unnamed

object CollectionArrays {

    val EMPTY_ARRAY = arrayOfNulls<Any>(0)

    /**
     * The size is only an estimate; the copy follows what the iterator actually yields, whether
     * the collection grows or shrinks. Empty input returns the shared EMPTY_ARRAY.
     */
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return EMPTY_ARRAY
        }

        val it = collection.iterator()

        if (it.hasNext()) {
            var r = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                r[i++] = it.next()
                // Grow array if elements increased during iteration
                if (i >= r.size) {
                    if (it.hasNext()) {
                        // Evaluate (3 * i +1) / 2 with overflow check
                        val newSize = (i * 3 + 1).ushr(1)
                        val maxArraySize = 2147483645
                        r = r.copyOf(
                            if (newSize > i) newSize
                            else maxArraySize.also { if (i >= maxArraySize) throw OutOfMemoryError() }
                        )
                    } else {
                        return r
                    }
                } else if (!it.hasNext()) {
                    // Final array may be smaller than element count
                    // Make a copy only when required
                    return r.copyOf(i)
                }
            }
        }
        // Reached when size was nonzero but the iterator yielded nothing.
        return EMPTY_ARRAY

    }

    /**
     * Fills a when it is large enough, otherwise a new array of a's component type.
     */
    fun toArrayInto(c: Collection<*>, a: Array<Any?>): Array<Any?> {
        /*
         * Estimate size of collection
         */
        val size = c.size
        // For empty input, a comes back with a[0] set to null if it has any slots.
        if (size == 0) {
            if (a.isNotEmpty())
                a[0] = null
            return a
        }
        val it = c.iterator()
        if (!it.hasNext()) {
            // Collection is empty but a's length is not zero
            if (a.isNotEmpty())
                a[0] = null
            return a
        }

        // Initial list size is collection size
        var r = if (size > a.size) // a is smaller, create new array
            java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
        else
            a
        var i = 0
        while (true) {
            r[i++] = it.next()
            // Grow array if elements increased during iteration
            if (i >= r.size) {
                if (it.hasNext()) {
                    // Evaluate (3 * i +1) / 2 with overflow check
                    val newSize = (i * 3 + 1).ushr(1)
                    val maxArraySize = 2147483645
                    r = r.copyOf(
                        if (newSize > i) newSize
                        else maxArraySize.also { if (i >= maxArraySize) throw OutOfMemoryError() }
                    )
                } else {
                    return r
                }
            } else if (!it.hasNext()) {
                // When a is reused with room left, the slot after the last element is nulled; 3
                // elements into a length-5 array set a[3] to null.
                if (r === a) {
                    a[i] = null
                    return a
                }
                // Final array may be smaller than element count
                // Make a copy only when required
                return r.copyOf(i)
            }
        }

    }

}
