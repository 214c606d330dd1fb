package unnamed;

import com.netease.boo.network.requestBody.LoginViaQuickLoginReq;
import com.netease.boo.network.requestBody.LoginViaSmsReq;
import com.netease.boo.network.requestBody.SmsVerifyReq;
import com.netease.boo.network.requestBody.UserInfoReq;
import com.netease.boo.network.response.BadgeResp;
import com.netease.boo.network.response.LoginRespData;
import com.netease.boo.network.response.NullData;
import com.netease.boo.network.response.Payload;
import com.netease.boo.network.response.SmsUplinkInfoResp;
import com.netease.boo.network.response.UserInfoRespData;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * User and login endpoints. Each method suspends through its Continuation and returns an ApiResult
 * around the server Payload.
 */
public interface UserApi {

    @POST("/app/v1/sms/login")
    public Object loginViaSms(@Body LoginViaSmsReq loginViaSmsReq, Continuation<? super ApiResult<Payload<LoginRespData>>> continuation);

    @POST("/app/v1/sms/login/mo")
    @FormUrlEncoded
    public Object loginViaSmsMo(@Field("mobile") String mobile, @Field("smscode") String smsCode, Continuation<? super ApiResult<Payload<LoginRespData>>> continuation);

    /**
     * Three long values go out as headers under fixed names. Swapping the arguments swaps which
     * header carries which value.
     */
    @POST("/app/v1/yidun/login")
    public Object loginViaQuickLogin(@Body LoginViaQuickLoginReq loginViaQuickLoginReq, @Header("Rp0u8ePDSEXkFZAvI3MV6dh27N4lLcWb") long headerValue, @Header("L7jWV0chrQauw4MONsFx1SoT8qgHEp5v") long secondHeaderValue, @Header("aXtp4hPGNQEHUJAzV8xIyYnwR3cf0Zue") long thirdHeaderValue, Continuation<? super ApiResult<Payload<LoginRespData>>> continuation);

    /**
     * Same path as getUserInfo, but this is a POST carrying a UserInfoReq.
     */
    @POST("/app/v1/user/info")
    public Object queryUserInfo(@Body UserInfoReq userInfoReq, Continuation<? super ApiResult<Payload<UserInfoRespData>>> continuation);

    @GET("/app/v1/user/info")
    public Object getUserInfo(Continuation<? super ApiResult<Payload<UserInfoRespData>>> continuation);

    @POST("/app/v1/user/forget_passwd")
    @FormUrlEncoded
    public Object forgetPassword(@Field("mobile") String mobile, @Field("country_code") String countryCode, @Field("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @POST("/app/v1/user/confirm_old_mobile")
    @FormUrlEncoded
    public Object confirmOldMobile(@Field("mobile") String mobile, @Field("country_code") String countryCode, @Field("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * Sends new_mobile where the other SMS-code form calls send mobile.
     */
    @POST("/app/v1/user/modify_mobile")
    @FormUrlEncoded
    public Object modifyMobile(@Field("new_mobile") String newMobile, @Field("country_code") String countryCode, @Field("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @POST("/app/v1/user/exit_other_devices")
    @FormUrlEncoded
    public Object exitOtherDevices(@Field("mobile") String mobile, @Field("country_code") String countryCode, @Field("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * Sends no country_code, unlike forgetPassword and the other mobile checks.
     */
    @POST("/app/v1/user/remove")
    @FormUrlEncoded
    public Object removeUser(@Field("mobile") String mobile, @Field("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @POST("/app/v1/user/logout")
    public Object logout(Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @POST("/app/v1/user/verify_smscode")
    public Object verifySmsCode(@Body SmsVerifyReq smsVerifyReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * Only the mobile number is sent; the reply carries SmsUplinkInfoResp.
     */
    @POST("/app/v1/sms/get_mo_code")
    @FormUrlEncoded
    public Object getMoCode(@Field("mobile") String mobile, Continuation<? super ApiResult<Payload<SmsUplinkInfoResp>>> continuation);

    @GET("/app/v1/user/badge")
    public Object getBadge(Continuation<? super ApiResult<Payload<BadgeResp>>> continuation);
}
