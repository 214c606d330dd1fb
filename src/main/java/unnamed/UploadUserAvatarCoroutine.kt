/*
 * Sends the user id, with a null second field, to updateUserInfo.
 */
package unnamed

import com.netease.boo.network.requestBody.UserInfoReq

private suspend fun uploadUserAvatarCoroutine(apiHolder: AccountRepository, userId: String?): Any? = apiHolder.api.updateUserInfo(UserInfoReq(userId, null))
