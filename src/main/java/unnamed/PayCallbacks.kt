package unnamed

import com.netease.boo.network.response.NullData
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback
import com.netease.nepaggregate.sdk.open.NEPAggregatePayResult

/**
 * The pay SDK's result of an order (CallbackHolder's pay callback): any result but SUCCESS stops the
 * order poll and, unless the poll has already reported, reports the SDK failure under the channel's
 * SDK name.
 */
open class AliPayCallback(
    private val onFailure: (status: String, id: String, payId: String, msg: Map<String, *>) -> Unit,
    private val order: OrderResponse,
    private val sdkName: String = "paygate_alipayv2_alipay_sdk"
) : NEPAggregatePayCallback {
    override fun onResult(result: NEPAggregatePayResult) {
        if (result.code != NEPAggregatePayResult.PayCode.SUCCESS) {
            PayUtil.sdkCallFailed = true
            if (!PayUtil.queryTimedOut) {
                onFailure(sdkName, order.orderId, order.payId, PayUtil.buildResult("app:pay_sdk_error", result.channelDesc, NullData()))
            }
        }
    }
}

class WxPayCallback(
    onFailure: (status: String, id: String, payId: String, msg: Map<String, *>) -> Unit,
    order: OrderResponse
) : AliPayCallback(onFailure, order, "paygate_weixin_sdk")
