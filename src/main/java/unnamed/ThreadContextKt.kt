package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Saves the current state of every [StateAccessor] found in [context] and returns what
 * [restoreThreadContext] needs to put it back. A non-null [oldState] is used instead of
 * counting the elements of [context].
 */
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // countAll yields 0 for no accessors, the element itself for exactly one, and an Int count for
    // two or more.
    val countOrElement = oldState ?: context.fold(0, countAll)!!
    val state = when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS // no thread context elements
        countOrElement is Int -> context.fold(ArgumentBuffer(context, countOrElement), updateState) // several elements
        else -> (countOrElement as StateAccessor<*>).getState(context) // a single element
    }
    return state
}

/**
 * Restores the states that were returned by the previous call to [updateThreadContext].
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return // nothing was saved
        oldState is ArgumentBuffer -> {
            // restore in the reverse order of saving
            for (i in oldState.elements.indices.reversed()) {
                oldState.elements[i]!!.setState(context, oldState.values[i])
            }
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val accessor = context.fold<StateAccessor<*>?>(null, findOne) as StateAccessor<Any?>
            accessor.setState(context, oldState)
        }
    }
}

@JvmField
internal val NO_THREAD_ELEMENTS = AngledString("NO_THREAD_ELEMENTS")

@JvmField
internal val countAll = { countOrElement: Any?, element: CoroutineContext.Element ->
    when {
        // Counting steps: 0 becomes the first element, then a non-Int element becomes 1 + 1 = 2,
        // then 3, and so on.
        element is StateAccessor<*> -> (countOrElement as? Int ?: 1).let { if (it == 0) element else it + 1 }
        else -> countOrElement
    }
}

@JvmField
internal val findOne = { accessor: StateAccessor<*>?, element: CoroutineContext.Element ->
    accessor ?: element as? StateAccessor<*>
}

@JvmField
internal val updateState = { updateState: ArgumentBuffer, element: CoroutineContext.Element ->
    when {
        element is StateAccessor<*> -> {
            @Suppress("UNCHECKED_CAST")
            val accessor = element as StateAccessor<Any?>
            updateState.values[updateState.index] = accessor.getState(updateState.context)
            // The index advances only after both arrays are written, so values and elements stay
            // paired by position.
            updateState.elements[updateState.index++] = accessor
            updateState
        }
        else -> updateState
    }
}
