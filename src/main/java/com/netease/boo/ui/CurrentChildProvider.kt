/*
 * Returns the repository's current child when invoked, throwing IllegalArgumentException if there
 * is none.
 */
package com.netease.boo.ui

import com.netease.boo.model.Child
import unnamed.ChildrenRepository

object CurrentChildProvider : () -> Child {
    override fun invoke(): Child {
        return requireNotNull(ChildrenRepository.getCurrentChild())
    }
}
