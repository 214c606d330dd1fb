package unnamed;

import com.netease.boo.network.response.MediaSplashScreenResp;
import com.netease.boo.network.response.Payload;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SplashScreenApi {
	/**
	 * Suspending call. childIds is sent as the child_ids request parameter.
	 */
	@Endpoint("/app/v1/splash_screen/")
	Object fetchSplashScreens(@RequestParam("child_ids") List<String> childIds, Continuation<? super ApiResponse2<Payload<MediaSplashScreenResp>>> continuation);
}
