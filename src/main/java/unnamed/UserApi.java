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

/**
 * User and login endpoints. Each method suspends through its Continuation and returns an ApiResult
 * around the server Payload.
 */
public interface UserApi {

    @HttpPost("/app/v1/sms/login")
    public Object loginViaSms(@ParameterAnnotation LoginViaSmsReq loginViaSmsReq, Continuation<? super ApiResult<Payload<LoginRespData>>> continuation);

    @HttpPost("/app/v1/sms/login/mo")
    @MethodMarker2
    public Object loginViaSmsMo(@FormField("mobile") String mobile, @FormField("smscode") String smsCode, Continuation<? super ApiResult<Payload<LoginRespData>>> continuation);

    /**
     * Three long values go out as headers under fixed names. Swapping the arguments swaps which
     * header carries which value.
     */
    @HttpPost("/app/v1/yidun/login")
    public Object loginViaQuickLogin(@ParameterAnnotation LoginViaQuickLoginReq loginViaQuickLoginReq, @HeaderParam("Rp0u8ePDSEXkFZAvI3MV6dh27N4lLcWb") long headerValue, @HeaderParam("L7jWV0chrQauw4MONsFx1SoT8qgHEp5v") long secondHeaderValue, @HeaderParam("aXtp4hPGNQEHUJAzV8xIyYnwR3cf0Zue") long thirdHeaderValue, Continuation<? super ApiResult<Payload<LoginRespData>>> continuation);

    /**
     * Same path as getUserInfo, but this is a POST carrying a UserInfoReq.
     */
    @HttpPost("/app/v1/user/info")
    public Object queryUserInfo(@ParameterAnnotation UserInfoReq userInfoReq, Continuation<? super ApiResult<Payload<UserInfoRespData>>> continuation);

    @HttpGet("/app/v1/user/info")
    public Object getUserInfo(Continuation<? super ApiResult<Payload<UserInfoRespData>>> continuation);

    @HttpPost("/app/v1/user/forget_passwd")
    @MethodMarker2
    public Object forgetPassword(@FormField("mobile") String mobile, @FormField("country_code") String countryCode, @FormField("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @HttpPost("/app/v1/user/confirm_old_mobile")
    @MethodMarker2
    public Object confirmOldMobile(@FormField("mobile") String mobile, @FormField("country_code") String countryCode, @FormField("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * Sends new_mobile where the other SMS-code form calls send mobile.
     */
    @HttpPost("/app/v1/user/modify_mobile")
    @MethodMarker2
    public Object modifyMobile(@FormField("new_mobile") String newMobile, @FormField("country_code") String countryCode, @FormField("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @HttpPost("/app/v1/user/exit_other_devices")
    @MethodMarker2
    public Object exitOtherDevices(@FormField("mobile") String mobile, @FormField("country_code") String countryCode, @FormField("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * Sends no country_code, unlike forgetPassword and the other mobile checks.
     */
    @HttpPost("/app/v1/user/remove")
    @MethodMarker2
    public Object removeUser(@FormField("mobile") String mobile, @FormField("smscode") String smsCode, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @HttpPost("/app/v1/user/logout")
    public Object logout(Continuation<? super ApiResult<Payload<NullData>>> continuation);

    @HttpPost("/app/v1/user/verify_smscode")
    public Object verifySmsCode(@ParameterAnnotation SmsVerifyReq smsVerifyReq, Continuation<? super ApiResult<Payload<NullData>>> continuation);

    /**
     * Only the mobile number is sent; the reply carries SmsUplinkInfoResp.
     */
    @HttpPost("/app/v1/sms/get_mo_code")
    @MethodMarker2
    public Object getMoCode(@FormField("mobile") String mobile, Continuation<? super ApiResult<Payload<SmsUplinkInfoResp>>> continuation);

    @HttpGet("/app/v1/user/badge")
    public Object getBadge(Continuation<? super ApiResult<Payload<BadgeResp>>> continuation);
}
