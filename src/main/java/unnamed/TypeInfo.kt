/*
 * Coroutine context element with no data, whose companion is its key, so it can be looked up as
 * context[TypeInfo].
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TypeInfo : AbstractCoroutineContextElement(TypeInfo) {
    companion object Companion : CoroutineContext.Key<TypeInfo>
}
