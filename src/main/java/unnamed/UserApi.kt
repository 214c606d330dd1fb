/*
 * Declares the account endpoints as Retrofit suspend calls; the companion delegates every method
 * to the single service ServiceFactory.create builds, so callers write UserApi.logout() directly.
 * Logins go by an SMS code sent as JSON or as form fields, or by quick login, and the SMS-checked
 * account changes (password reset, phone change, leaving other devices, removal) post form fields.
 * Bodies are typed per call, with NullData where only the outcome matters.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import com.netease.boo.network.requestBody.LoginViaQuickLoginReq
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.requestBody.SmsVerifyReq
import com.netease.boo.network.requestBody.UserInfoReq
import com.netease.boo.network.response.BadgeResp
import com.netease.boo.network.response.LoginRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.SmsUplinkInfoResp
import com.netease.boo.network.response.UserInfoRespData

/**
 * User and login endpoints. Each method suspends and returns the HTTP response around the server
 * Payload.
 */
interface UserApi {

    @POST("/app/v1/sms/login")
    suspend fun loginViaSms(@Body loginViaSmsReq: LoginViaSmsReq): Response<Payload<LoginRespData>>

    /**
     * Form twin of loginViaSms: only mobile and smscode are sent, with no country code.
     */
    @POST("/app/v1/sms/login/mo")
    @FormUrlEncoded
    suspend fun loginViaSmsMo(@Field("mobile") mobile: String?, @Field("smscode") smsCode: String?): Response<Payload<LoginRespData>>

    /**
     * These three header names are the ones UploadApi fills with connect, read and write timeouts;
     * here they have no defaults, so each caller must pass all three.
     */
    @POST("/app/v1/yidun/login")
    suspend fun loginViaQuickLogin(@Body loginViaQuickLoginReq: LoginViaQuickLoginReq, @Header("Rp0u8ePDSEXkFZAvI3MV6dh27N4lLcWb") headerValue: Long, @Header("L7jWV0chrQauw4MONsFx1SoT8qgHEp5v") secondHeaderValue: Long, @Header("aXtp4hPGNQEHUJAzV8xIyYnwR3cf0Zue") thirdHeaderValue: Long): Response<Payload<LoginRespData>>

    @POST("/app/v1/user/info")
    suspend fun queryUserInfo(@Body userInfoReq: UserInfoReq): Response<Payload<UserInfoRespData>>

    /**
     * Same path as queryUserInfo, read with GET and no body.
     */
    @GET("/app/v1/user/info")
    suspend fun getUserInfo(): Response<Payload<UserInfoRespData>>

    /**
     * Retrofit leaves a null field out of the form, so a null country_code is simply not sent.
     */
    @POST("/app/v1/user/forget_passwd")
    @FormUrlEncoded
    suspend fun forgetPassword(@Field("mobile") mobile: String?, @Field("country_code") countryCode: String?, @Field("smscode") smsCode: String?): Response<Payload<NullData>>

    @POST("/app/v1/user/confirm_old_mobile")
    @FormUrlEncoded
    suspend fun confirmOldMobile(@Field("mobile") mobile: String?, @Field("country_code") countryCode: String?, @Field("smscode") smsCode: String?): Response<Payload<NullData>>

    /**
     * The number to switch to travels as new_mobile, not mobile; verifyOldMobile checks the
     * current number through confirmOldMobile first.
     */
    @POST("/app/v1/user/modify_mobile")
    @FormUrlEncoded
    suspend fun modifyMobile(@Field("new_mobile") newMobile: String?, @Field("country_code") countryCode: String?, @Field("smscode") smsCode: String?): Response<Payload<NullData>>

    @POST("/app/v1/user/exit_other_devices")
    @FormUrlEncoded
    suspend fun exitOtherDevices(@Field("mobile") mobile: String?, @Field("country_code") countryCode: String?, @Field("smscode") smsCode: String?): Response<Payload<NullData>>

    /**
     * Like loginViaSmsMo, this sends no country_code.
     */
    @POST("/app/v1/user/remove")
    @FormUrlEncoded
    suspend fun removeUser(@Field("mobile") mobile: String?, @Field("smscode") smsCode: String?): Response<Payload<NullData>>

    @POST("/app/v1/user/logout")
    suspend fun logout(): Response<Payload<NullData>>

    @POST("/app/v1/user/verify_smscode")
    suspend fun verifySmsCode(@Body smsVerifyReq: SmsVerifyReq): Response<Payload<NullData>>

    @POST("/app/v1/sms/get_mo_code")
    @FormUrlEncoded
    suspend fun getMoCode(@Field("mobile") mobile: String?): Response<Payload<SmsUplinkInfoResp>>

    @GET("/app/v1/user/badge")
    suspend fun getBadge(): Response<Payload<BadgeResp>>

    /** The one UserApi service; callers that wrote ApiHolder, AccountRepository.api, UserService.api, NetworkDispatcher.service use it. */
    companion object : UserApi by ServiceFactory.create(UserApi::class.java)
}
