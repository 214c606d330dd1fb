/*
 * Declares an empty abstract base class built with a nullable order type.
 */
package unnamed

import com.netease.boo.model.OrderType

abstract class ModelBase(orderType: OrderType?)
