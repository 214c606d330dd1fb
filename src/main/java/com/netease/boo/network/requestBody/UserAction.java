/*
 * Enumerates user actions, each carrying a fixed snake_case string in apiName.
 */
package com.netease.boo.network.requestBody;

public enum UserAction {
   LOGIN("login"),
   REMOVE_USER("remove_user"),
   /**
    * Its apiName is forget_passwd, so it differs from a lowercased name().
    */
   FORGOT_PWD("forget_passwd"),
   EXIT_OTHER_DEVICES("exit_other_devices"),
   CONFIRM_OLD_MOBILE("confirm_old_mobile"),
   CONFIRM_NEW_MOBILE("confirm_new_mobile"),
   GET_MKEY_USER_INFO("get_mkey_user_info");

   public final String apiName;

   private UserAction(String apiName) {
      this.apiName = apiName;
   }
}
