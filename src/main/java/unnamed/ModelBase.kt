package unnamed

import com.netease.boo.model.OrderType

/**
 * orderType is a constructor parameter only, not kept as a property.
 */
sealed class ModelBase(orderType: OrderType?)
