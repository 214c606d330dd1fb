/*
 * Places a payment order, launches the channel's payment SDK, then polls the order until it is
 * paid, failed, closed, invalid or timed out. pay() resets the two shared flags and posts the
 * order. It reads the ids and the SDK payload, starts the SDK and launches PayPollCoroutine, which
 * later calls pollOrderStatus. sdkCallFailed, set when the payload is blank, makes the poll loop
 * exit before its first query.
 */
package unnamed

import android.app.Activity

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.OrderStatusResp
import com.netease.boo.network.response.Payload
import com.netease.boo.util.web.model.ServerRequestParams
import com.netease.nepaggregate.sdk.open.NEPAggregatePay
import com.squareup.moshi.Types

import kotlinx.coroutines.delay

import java.io.IOException

object PayUtil {

  /**
   * Checked by the poll loop's condition; pay() resets it to false before each order.
   */
  var sdkCallFailed = false
  /**
   * Set by every failure reported through buildFailResult; pay() resets it and reads it before
   * reporting a blank SDK payload.
   */
  var queryTimedOut = false

  suspend fun pollOrderStatus(
    channel: PayChannel,
    order: OrderResponse,
    onSuccess: (channel: String, orderId: String, payId: String) -> Unit,
    onFailure: (status: String, id: String, payId: String, msg: Map<String, *>) -> Unit
  ) {
    // Reports through onFailure with the channel value as the first argument, wrapping status and
    // msg in a buildResult map.
    fun buildFailResult(status: String, msg: String, id: String, payId: String) {

      queryTimedOut = true
      onFailure(channel.value, id, payId, buildResult(status, msg))
    }

    // Up to 15 queries, with 1000 ms between pending results, so a pending order times out after
    // about 15 s. Error results also wait 1000 ms before retrying and use up an attempt.
    val maxCount = 15L
    val interval = 1000L
    var count = 0L
    LOOP@ while (count < maxCount && !sdkCallFailed) {
      // A 2xx response with a body, other than 204 or 205, becomes SuccessResult with code "ok".
      // Other 2xx responses, and non-2xx responses whose error body does not parse as
      // Payload<NullData>, become NoPayload. Parsed non-2xx error bodies become NotOK with the
      // payload's code.
      val result = try {
        val resp = withIoContext { OrderApi.queryOrderStatus(order.orderId) }
        val code = resp.code()
        val body = resp.body()
        if (code !in 200 until 300) {
          val errorBody = resp.errorBody()?.string() ?: ""
          val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
          val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorBody, type, false)
          if (payload == null) {
            ApiResult.NoPayload(resp.message(), resp)
          } else if (payload.code == "unauthorized") {
            ApiResult.NotOK(payload.code, payload.message, payload, resp)
          } else {
            ApiResult.NotOK(payload.code, payload.message, payload, resp)
          }
        } else if (body != null && code != 204 && code != 205) {
          SuccessResult("ok", resp.message(), body, resp)
        } else {
          ApiResult.NoPayload(resp.message(), resp)
        }
      } catch (e: com.squareup.moshi.JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
      } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
      } catch (e: com.squareup.moshi.JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
      }

      when (result) {
        is ApiResult<*> -> {
          // Only this code stops polling early. It calls onFailure directly, so queryTimedOut
          // stays unset; any other ApiResult code is retried.
          if (result.code == "invalid_order_id") {
            onFailure(
              channel.value, order.orderId, order.payId,
              buildResult(result.code, result.message)
            )
            break@LOOP
          }
        }
        is SuccessResult<*> -> {
          // Assumes the body is a Payload wrapping an OrderStatusResp; any other shape throws
          // ClassCastException here.
          val res =
            (result.data as Payload<*>).data as OrderStatusResp
          when (res.status) {
            PayStatus.PAID -> {
              onSuccess(
                channel.value, order.orderId,
                order.payId
              )
              break@LOOP
            }
            // The status passed is the SuccessResult code, which is "ok" as built above, not the
            // order's pay status.
            PayStatus.PAY_FAILED, PayStatus.CLOSED -> {
              buildFailResult(
                status = result.code,
                msg = result.message,
                id = order.orderId,
                payId = order.payId
              )
              break@LOOP
            }
            else -> {
            }
          }
        }

        else -> {
        }
      }

      // A still-pending order or an error result: on the last attempt (count 14) it is reported
      // as a timeout, else the next query waits.
      if (count == maxCount - 1) {
        buildFailResult(
          status = "app:order_pay_error",
          msg = "订单查询超时，请稍后查看相册状态",
          id = order.orderId,
          payId = order.payId
        )
        break@LOOP
      }
      delay(interval)

      count++
    }
  }

  /**
   * Builds the map handed to onFailure. data defaults to a fresh NullData when not given.
   */
  fun buildResult(
    status: String,
    msg: String,
    data: Any = NullData()
  ) = mapOf("status" to status, "msg" to msg, "data" to data)

  suspend fun pay(
    activity: Activity,
    params: Map<String, Any>,
    onSuccess: (channel: String, orderId: String, payId: String) -> Unit,
    onFailure: (status: String, id: String, payId: String, msg: Map<String, *>) -> Unit
  ) {
    sdkCallFailed = false
    queryTimedOut = false
    // getValue throws if params has no "pay_method". Otherwise its string form must equal a
    // PayChannel value, or the order is rejected below with empty ids.
    val payChannel = PayChannel.values().firstOrNull { it.value == params.getValue("pay_method").toString() }
    val channelValue = payChannel?.value ?: "Unknown"
    if (payChannel == null) {
      onFailure(
        channelValue, "", "",
        buildResult("app:pay_method_error", "支付渠道解析失败，请重试")
      )
      return
    }

    // The request blocks its thread, so it runs on IO; the callbacks below stay on the caller's (the page's) thread.
    val response =
          withIoContext { RequestUtil.request(
          ServerRequestParams(
            "/app/v1/order/",
            "POST",
            params
          )
        ) }
    // A null message parses as "{}", an empty map, and so is reported as a data format error.
    var resultData: Map<String, Any?>? =
      MoshiJson.INSTANCE.fromJson(response.message ?: "{}", Map::class.java, false)
    var orderId = ""
    var payId = ""
    var payData = ""
    if (resultData.isNullOrEmpty()) {
      onFailure(
        payChannel.value, "", "",
        buildResult("Android Local: Data Format Error", "网络数据解析错误，请重试")
      )
      return
    }
    val result = resultData!!
    // Success needs both the response code "OK" and a body status of "ok". Any other case passes
    // the whole parsed body to onFailure as the message, with empty ids.
    if (response.code == "OK" && result["status"].toString() == "ok") {
      val data = result["data"] as Map<*, *>
      orderId = data["order_id"].toString()
      payId = data["pay_id"].toString()
      payData = when (payChannel) {
        PayChannel.ALIPAY -> {
          data["alipay_params"].toString()
        }
        PayChannel.WXPAY -> data["weixinpay_params"].toString()
      }
      val order =
        OrderResponse(orderId, payId, payData)

      when (payChannel) {
        PayChannel.ALIPAY -> {
          // With no payload the SDK is not called. The poll launched below still starts, but
          // sdkCallFailed makes it exit without querying.
          if (payData.isBlank()){
            sdkCallFailed = true
            if (!queryTimedOut) {
              onFailure(
                "paygate_alipayv2_alipay_sdk",
                orderId, payId,
                buildResult("app:call_pay_sdk_error", "未成功调起支付宝支付，请重新下单")
              )
            }
          } else {
            // The SDK callbacks receive only onFailure. In this file, onSuccess is reached only
            // through the polling launched below.
            NEPAggregatePay(activity).aliPay(payData, AliPayCallback(onFailure, order))
          }
        }
        PayChannel.WXPAY -> {
          if (payData.isBlank()){
            sdkCallFailed = true
            if (!queryTimedOut) {
              onFailure(
                "paygate_weixin_sdk", "", "",
                buildResult("app:call_pay_sdk_error", "未成功调起微信支付，请重新下单")
              )
            }
          } else {
            NEPAggregatePay(activity).wxPay(payData, WxPayCallback(onFailure, order))
          }
        }
      }

      val finalOrder = order
      (activity as LockCheckActivity).launchMain {
        PayPollCoroutine(
          activity, payChannel, finalOrder,
          onSuccess, onFailure
        ).run()
      }
    } else
      onFailure(payChannel.value, orderId, payId, result)
  }
}
