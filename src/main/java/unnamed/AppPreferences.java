package unnamed;

import android.util.Base64;

import com.netease.boo.model.Child;
import com.netease.boo.model.LocalAlbumBrowseInfo;
import com.netease.boo.model.User;
import com.netease.boo.model.config.AndroidConfig;
import com.netease.boo.model.server.Config;
import com.netease.boo.model.server.UserConfig;
import com.netease.boo.widget.model.WidgetConfigure;
import com.netease.boo.widget.model.WidgetDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * Process-wide holder of the app's preferences. Each property is a delegate that reads its stored
 * entry once, keeps it in memory and stores every set. Object values pass through an encoder, a
 * decoder and a PreferenceCodec.
 */
public final class AppPreferences {
    public static final l01[] PROPERTIES;
    public static final AppPreferences INSTANCE;
    public static final ObjectPreference userDelegate;
    public static final ObjectPreference currentChildDelegate;
    public static final ObjectPreference childrenDelegate;
    public static final ObjectPreference childrenOrderMapDelegate;
    public static final StringPreference deviceIdDelegate;
    public static final StringPreference tokenDelegate;
    public static final BooleanPreference isFirstUseAppDelegate;
    public static final BooleanPreference isFirstUseUploadDelegate;
    public static final BooleanPreference isNewUserDelegate;
    public static final LongPreference showUSPPTimeMillisDelegate;
    public static final BooleanPreference everVisitedMainActivityDelegate;
    public static final IntPreference ignoreUpdateVersionCodeDelegate;
    public static final BooleanPreference volumeConfigurationDelegate;
    public static final ObjectPreference momentCacheDelegate;
    public static final ObjectPreference blessingRecordListDelegate;
    public static final LongPreference firstReadMomentTimeDelegate;
    public static final StringPreference clickMenuActivityIdDelegate;
    public static final StringPreference clickPopActivityIdDelegate;
    public static final ObjectPreference activityBannerIdsDelegate;
    public static final ObjectPreference readActivityFloatingWindowIdsDelegate;
    public static final ObjectPreference closedActivityFloatingWindowIdsDelegate;
    public static final ObjectPreference userAccessPwdDelegate;
    public static final ObjectPreference searchHistoryCacheDelegate;
    public static final ObjectPreference userMediaArrangeTypeDelegate;
    public static final ObjectPreference redBadgeMapDelegate;
    public static final StringPreference lastVersionOfRedBadgeDelegate;
    public static final ObjectPreference userAppRecommendContentDelegate;
    public static final ObjectPreference userAppRecommendNicknameDelegate;
    public static final ObjectPreference alreadyShowMsgPullDialogRecordDelegate;
    public static final BooleanPreference showSpringLabelOnPreviewDelegate;
    public static final BooleanPreference showLabelOnMultiShareDelegate;
    public static final ObjectPreference alreadyMsgBoardMapDelegate;
    public static final ObjectPreference alreadyCanReshowMsgBoardMapDelegate;
    public static final BooleanPreference mainFrameSearchGuideDelegate;
    public static final BooleanPreference leftSidebarGuideDelegate;
    public static final BooleanPreference quickLocateDateSwitchGuideDelegate;
    public static final BooleanPreference quickLocateKeyWordSearchGuideDelegate;
    public static final BooleanPreference localAlbumOverviewGuideDelegate;
    public static final BooleanPreference localGrowthEntryGuideDelegate;
    public static final BooleanPreference manageChildrenSortGuideDelegate;
    public static final ObjectPreference localAlbumLastBrowseInfoDelegate;
    public static final StringPreference registerTypeDelegate;
    public static final BooleanPreference usingSplashScreenDelegate;
    public static final ObjectPreference supportedSplashScreenChildIdsDelegate;
    public static final ObjectPreference mediaSplashScreenDelegate;
    public static final LongPreference lastTimeMillisToShowSplashScreenDelegate;
    public static final ObjectPreference userChildMediaArrangeTypeDelegate;
    public static final BooleanPreference isShowUserAvatarHintDialogDelegate;
    public static final BooleanPreference clickToShareMVDelegate;
    public static final BooleanPreference getVIPRewardsBySharingMVDelegate;
    public static final ObjectPreference newTimeCursorMapDelegate;
    public static final ObjectPreference uploadPrivilegesDelegate;
    public static final BooleanPreference unauthorizedDelegate;
    public static final ObjectPreference configDelegate;
    public static final ObjectPreference userConfigDelegate;
    public static final ObjectPreference androidConfigDelegate;
    public static final ObjectPreference appWidgetsConfiguresDelegate;
    public static final ObjectPreference appWidgetsDataSourcesDelegate;
    public static final KeyValueStore storage;
    public static final Lazy cipherSpec;
    public static final Lazy cipherKey;
    public static final Lazy cipherIv;

    static {
        // Accessors pass these entries by index, so the order is fixed: 0 user, 5 token, 24
        // redBadgeMap, 50 newTimeCursorMap, 55 androidConfig, 58 appWidgetsDataSources. Inserting
        // an entry shifts every later index.
        PROPERTIES = new l01[]{
                new is1(AppPreferences.class, "user", "getUser()Lcom/netease/boo/model/User;", 0),
                new is1(AppPreferences.class, "currentChild", "getCurrentChild()Lcom/netease/boo/model/Child;", 0),
                new is1(AppPreferences.class, "children", "getChildren()Ljava/util/List;", 0),
                new is1(AppPreferences.class, "childrenOrderMap", "getChildrenOrderMap()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "deviceId", "getDeviceId()Ljava/lang/String;", 0),
                new is1(AppPreferences.class, "token", "getToken()Ljava/lang/String;", 0),
                new is1(AppPreferences.class, "isFirstUseApp", "isFirstUseApp()Z", 0),
                new is1(AppPreferences.class, "isFirstUseUpload", "isFirstUseUpload()Z", 0),
                new is1(AppPreferences.class, "isNewUser", "isNewUser()Z", 0),
                new is1(AppPreferences.class, "showUSPPTimeMillis", "getShowUSPPTimeMillis()Ljava/lang/Long;", 0),
                new is1(AppPreferences.class, "everVisitedMainActivity", "getEverVisitedMainActivity()Z", 0),
                new is1(AppPreferences.class, "ignoreUpdateVersionCode", "getIgnoreUpdateVersionCode()Ljava/lang/Integer;", 0),
                new is1(AppPreferences.class, "volumeConfiguration", "getVolumeConfiguration()Z", 0),
                new is1(AppPreferences.class, "momentCache", "getMomentCache()Ljava/util/List;", 0),
                new is1(AppPreferences.class, "blessingRecordList", "getBlessingRecordList()Ljava/util/List;", 0),
                new is1(AppPreferences.class, "firstReadMomentTime", "getFirstReadMomentTime()Ljava/lang/Long;", 0),
                new is1(AppPreferences.class, "clickMenuActivityId", "getClickMenuActivityId()Ljava/lang/String;", 0),
                new is1(AppPreferences.class, "clickPopActivityId", "getClickPopActivityId()Ljava/lang/String;", 0),
                new is1(AppPreferences.class, "activityBannerIds", "getActivityBannerIds()Ljava/util/List;", 0),
                new is1(AppPreferences.class, "readActivityFloatingWindowIds", "getReadActivityFloatingWindowIds()Ljava/util/List;", 0),
                new is1(AppPreferences.class, "closedActivityFloatingWindowIds", "getClosedActivityFloatingWindowIds()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "userAccessPwd", "getUserAccessPwd()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "searchHistoryCache", "getSearchHistoryCache()Ljava/util/List;", 0),
                new is1(AppPreferences.class, "userMediaArrangeType", "getUserMediaArrangeType()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "redBadgeMap", "getRedBadgeMap()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "lastVersionOfRedBadge", "getLastVersionOfRedBadge()Ljava/lang/String;", 0),
                new is1(AppPreferences.class, "userAppRecommendContent", "getUserAppRecommendContent()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "userAppRecommendNickname", "getUserAppRecommendNickname()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "alreadyShowMsgPullDialogRecord", "getAlreadyShowMsgPullDialogRecord()Ljava/util/List;", 0),
                new is1(AppPreferences.class, "showSpringLabelOnPreview", "getShowSpringLabelOnPreview()Z", 0),
                new is1(AppPreferences.class, "showLabelOnMultiShare", "getShowLabelOnMultiShare()Z", 0),
                new is1(AppPreferences.class, "alreadyMsgBoardMap", "getAlreadyMsgBoardMap()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "alreadyCanReshowMsgBoardMap", "getAlreadyCanReshowMsgBoardMap()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "mainFrameSearchGuide", "getMainFrameSearchGuide()Z", 0),
                new is1(AppPreferences.class, "leftSidebarGuide", "getLeftSidebarGuide()Z", 0),
                new is1(AppPreferences.class, "quickLocateDateSwitchGuide", "getQuickLocateDateSwitchGuide()Z", 0),
                new is1(AppPreferences.class, "quickLocateKeyWordSearchGuide", "getQuickLocateKeyWordSearchGuide()Z", 0),
                new is1(AppPreferences.class, "localAlbumOverviewGuide", "getLocalAlbumOverviewGuide()Z", 0),
                new is1(AppPreferences.class, "localGrowthEntryGuide", "getLocalGrowthEntryGuide()Z", 0),
                new is1(AppPreferences.class, "manageChildrenSortGuide", "getManageChildrenSortGuide()Z", 0),
                new is1(AppPreferences.class, "localAlbumLastBrowseInfo", "getLocalAlbumLastBrowseInfo()Lcom/netease/boo/model/LocalAlbumBrowseInfo;", 0),
                new is1(AppPreferences.class, "registerType", "getRegisterType()Ljava/lang/String;", 0),
                new is1(AppPreferences.class, "usingSplashScreen", "getUsingSplashScreen()Z", 0),
                new is1(AppPreferences.class, "supportedSplashScreenChildIds", "getSupportedSplashScreenChildIds()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "mediaSplashScreen", "getMediaSplashScreen()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "lastTimeMillisToShowSplashScreen", "getLastTimeMillisToShowSplashScreen()Ljava/lang/Long;", 0),
                new is1(AppPreferences.class, "userChildMediaArrangeType", "getUserChildMediaArrangeType()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "isShowUserAvatarHintDialog", "isShowUserAvatarHintDialog()Z", 0),
                new is1(AppPreferences.class, "clickToShareMV", "getClickToShareMV()Z", 0),
                new is1(AppPreferences.class, "getVIPRewardsBySharingMV", "getGetVIPRewardsBySharingMV()Z", 0),
                new is1(AppPreferences.class, "newTimeCursorMap", "getNewTimeCursorMap()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "uploadPrivileges", "getUploadPrivileges()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "unauthorized", "getUnauthorized()Z", 0),
                new is1(AppPreferences.class, "config", "getConfig()Lcom/netease/boo/model/server/Config;", 0),
                new is1(AppPreferences.class, "userConfig", "getUserConfig()Lcom/netease/boo/model/server/UserConfig;", 0),
                new is1(AppPreferences.class, "androidConfig", "getAndroidConfig()Lcom/netease/boo/model/config/AndroidConfig;", 0),
                new is1(AppPreferences.class, "testServerHost", "getTestServerHost()Ljava/lang/String;", 0),
                new is1(AppPreferences.class, "appWidgetsConfigures", "getAppWidgetsConfigures()Ljava/util/Map;", 0),
                new is1(AppPreferences.class, "appWidgetsDataSources", "getAppWidgetsDataSources()Ljava/util/Map;", 0),
        };
        INSTANCE = new AppPreferences();
        AppPreferences$UserKey userKey = AppPreferences$UserKey.INSTANCE;
        userDelegate = new ObjectPreference<>(userKey, true, false, AppPreferences$UserEncoder.INSTANCE,
                AppPreferences$UserDecoder.INSTANCE, null, 32);
        AppPreferences$CurrentChildKey currentChildKey = AppPreferences$CurrentChildKey.INSTANCE;
        currentChildDelegate = new ObjectPreference<>(currentChildKey, true, false, AppPreferences$CurrentChildEncoder.INSTANCE,
                AppPreferences$CurrentChildDecoder.INSTANCE, null, 32);
        AppPreferences$ChildrenKey childrenKey = AppPreferences$ChildrenKey.INSTANCE;
        childrenDelegate = new ObjectPreference<>(childrenKey, true, true, new AppPreferences$ChildrenEncoder(childrenKey),
                AppPreferences$ChildrenDecoder.INSTANCE, null, 32);
        AppPreferences$ChildrenOrderMapKey childrenOrderMapKey = AppPreferences$ChildrenOrderMapKey.INSTANCE;
        childrenOrderMapDelegate = new ObjectPreference<>(childrenOrderMapKey, false, false,
                AppPreferences$ChildrenOrderMapEncoder.INSTANCE, AppPreferences$ChildrenOrderMapDecoder.INSTANCE, null, 32);
        // Mask 16 clears none of bits 2, 4 and 8. The value is therefore encrypted, written
        // synchronously and not compressed.
        deviceIdDelegate = new StringPreference("dev", false, true, true, null, 16);
        // The constructor without a mask keeps the change listener, while the masked one always
        // passes null. The token must use this form for its listener to run.
        tokenDelegate = new StringPreference("t", false, true, true, AppPreferences$TokenChangeListener.INSTANCE);
        isFirstUseAppDelegate = new BooleanPreference("is_first_use_app", true);
        isFirstUseUploadDelegate = new BooleanPreference("is_first_use_upload", false);
        isNewUserDelegate = new BooleanPreference("is_new_user", false);
        showUSPPTimeMillisDelegate = new LongPreference("show_USPP_time");
        everVisitedMainActivityDelegate = new BooleanPreference("ever_visited_main", false);
        ignoreUpdateVersionCodeDelegate = new IntPreference("ignore_update_version_code");
        volumeConfigurationDelegate = new BooleanPreference("volume_configuration", true);
        AppPreferences$MomentCacheKey momentCacheKey = AppPreferences$MomentCacheKey.INSTANCE;
        momentCacheDelegate = new ObjectPreference<>(momentCacheKey, true, true, new AppPreferences$MomentCacheEncoder(momentCacheKey),
                AppPreferences$MomentCacheDecoder.INSTANCE, null, 32);
        AppPreferences$BlessingRecordListKey blessingRecordListKey = AppPreferences$BlessingRecordListKey.INSTANCE;
        blessingRecordListDelegate = new ObjectPreference<>(blessingRecordListKey, false, false,
                new AppPreferences$BlessingRecordListEncoder(blessingRecordListKey), AppPreferences$BlessingRecordListDecoder.INSTANCE,
                null, 32);
        firstReadMomentTimeDelegate = new LongPreference("first_read_moment_TIME");
        // Mask 26 = 16 + 8 + 2 clears compressed and syncWrite, so only encryption stays on.
        clickMenuActivityIdDelegate = new StringPreference("click_menu_activity_id", false, true, false, null, 26);
        clickPopActivityIdDelegate = new StringPreference("click_pop_activity_id", false, true, false, null, 26);
        AppPreferences$ActivityBannerIdsKey activityBannerIdsKey = AppPreferences$ActivityBannerIdsKey.INSTANCE;
        activityBannerIdsDelegate = new ObjectPreference<>(activityBannerIdsKey, true, true,
                new AppPreferences$ActivityBannerIdsEncoder(activityBannerIdsKey), AppPreferences$ActivityBannerIdsDecoder.INSTANCE,
                null, 32);
        AppPreferences$ReadActivityFloatingWindowIdsKey readActivityFloatingWindowIdsKey =
                AppPreferences$ReadActivityFloatingWindowIdsKey.INSTANCE;
        readActivityFloatingWindowIdsDelegate = new ObjectPreference<>(readActivityFloatingWindowIdsKey, true, true,
                new AppPreferences$ReadActivityFloatingWindowIdsEncoder(readActivityFloatingWindowIdsKey),
                AppPreferences$ReadActivityFloatingWindowIdsDecoder.INSTANCE, null, 32);
        AppPreferences$ClosedActivityFloatingWindowIdsKey closedActivityFloatingWindowIdsKey =
                AppPreferences$ClosedActivityFloatingWindowIdsKey.INSTANCE;
        closedActivityFloatingWindowIdsDelegate = new ObjectPreference<>(closedActivityFloatingWindowIdsKey, false, false,
                AppPreferences$ClosedActivityFloatingWindowIdsEncoder.INSTANCE,
                AppPreferences$ClosedActivityFloatingWindowIdsDecoder.INSTANCE, null, 32);
        AppPreferences$UserAccessPwdKey userAccessPwdKey = AppPreferences$UserAccessPwdKey.INSTANCE;
        userAccessPwdDelegate = new ObjectPreference<>(userAccessPwdKey, true, false, AppPreferences$UserAccessPwdEncoder.INSTANCE,
                AppPreferences$UserAccessPwdDecoder.INSTANCE, null, 32);
        AppPreferences$SearchHistoryCacheKey searchHistoryCacheKey = AppPreferences$SearchHistoryCacheKey.INSTANCE;
        searchHistoryCacheDelegate = new ObjectPreference<>(searchHistoryCacheKey, true, true,
                new AppPreferences$SearchHistoryCacheEncoder(searchHistoryCacheKey), AppPreferences$SearchHistoryCacheDecoder.INSTANCE,
                null, 32);
        AppPreferences$UserMediaArrangeTypeKey userMediaArrangeTypeKey = AppPreferences$UserMediaArrangeTypeKey.INSTANCE;
        userMediaArrangeTypeDelegate = new ObjectPreference<>(userMediaArrangeTypeKey, false, false,
                AppPreferences$UserMediaArrangeTypeEncoder.INSTANCE, AppPreferences$UserMediaArrangeTypeDecoder.INSTANCE, null, 32);
        AppPreferences$RedBadgeMapKey redBadgeMapKey = AppPreferences$RedBadgeMapKey.INSTANCE;
        redBadgeMapDelegate = new ObjectPreference<>(redBadgeMapKey, false, false, AppPreferences$RedBadgeMapEncoder.INSTANCE,
                AppPreferences$RedBadgeMapDecoder.INSTANCE, null, 32);
        // Mask 22 = 16 + 4 + 2 clears compressed and encrypted. The value is stored as plain text
        // with synchronous write.
        lastVersionOfRedBadgeDelegate = new StringPreference("last_version_red_badge", false, false, true, null, 22);
        AppPreferences$UserAppRecommendContentKey userAppRecommendContentKey = AppPreferences$UserAppRecommendContentKey.INSTANCE;
        userAppRecommendContentDelegate = new ObjectPreference<>(userAppRecommendContentKey, false, false,
                AppPreferences$UserAppRecommendContentEncoder.INSTANCE, AppPreferences$UserAppRecommendContentDecoder.INSTANCE,
                null, 32);
        AppPreferences$UserAppRecommendNicknameKey userAppRecommendNicknameKey = AppPreferences$UserAppRecommendNicknameKey.INSTANCE;
        userAppRecommendNicknameDelegate = new ObjectPreference<>(userAppRecommendNicknameKey, false, false,
                AppPreferences$UserAppRecommendNicknameEncoder.INSTANCE, AppPreferences$UserAppRecommendNicknameDecoder.INSTANCE,
                null, 32);
        AppPreferences$AlreadyShowMsgPullDialogRecordKey alreadyShowMsgPullDialogRecordKey =
                AppPreferences$AlreadyShowMsgPullDialogRecordKey.INSTANCE;
        alreadyShowMsgPullDialogRecordDelegate = new ObjectPreference<>(alreadyShowMsgPullDialogRecordKey, true, true,
                new AppPreferences$AlreadyShowMsgPullDialogRecordEncoder(alreadyShowMsgPullDialogRecordKey),
                AppPreferences$AlreadyShowMsgPullDialogRecordDecoder.INSTANCE, null, 32);
        showSpringLabelOnPreviewDelegate = new BooleanPreference("show_spring_label_on_preview", true);
        showLabelOnMultiShareDelegate = new BooleanPreference("show_label_on_multi_share", true);
        AppPreferences$AlreadyMsgBoardMapKey alreadyMsgBoardMapKey = AppPreferences$AlreadyMsgBoardMapKey.INSTANCE;
        alreadyMsgBoardMapDelegate = new ObjectPreference<>(alreadyMsgBoardMapKey, false, false,
                AppPreferences$AlreadyMsgBoardMapEncoder.INSTANCE, AppPreferences$AlreadyMsgBoardMapDecoder.INSTANCE, null, 32);
        AppPreferences$AlreadyCanReshowMsgBoardMapKey alreadyCanReshowMsgBoardMapKey =
                AppPreferences$AlreadyCanReshowMsgBoardMapKey.INSTANCE;
        alreadyCanReshowMsgBoardMapDelegate = new ObjectPreference<>(alreadyCanReshowMsgBoardMapKey, false, false,
                AppPreferences$AlreadyCanReshowMsgBoardMapEncoder.INSTANCE, AppPreferences$AlreadyCanReshowMsgBoardMapDecoder.INSTANCE,
                null, 32);
        mainFrameSearchGuideDelegate = new BooleanPreference("main_frame_search_guide", true);
        leftSidebarGuideDelegate = new BooleanPreference("left_sidebar_guide", true);
        quickLocateDateSwitchGuideDelegate = new BooleanPreference("quick_locate_date_switch_guide", true);
        quickLocateKeyWordSearchGuideDelegate = new BooleanPreference("quick_locate_key_word_search_guide", true);
        localAlbumOverviewGuideDelegate = new BooleanPreference("local_album_overview_guide", true);
        localGrowthEntryGuideDelegate = new BooleanPreference("local_growth_entry_guide", true);
        manageChildrenSortGuideDelegate = new BooleanPreference("manage_children_sort_guide", true);
        AppPreferences$LocalAlbumLastBrowseInfoKey localAlbumLastBrowseInfoKey = AppPreferences$LocalAlbumLastBrowseInfoKey.INSTANCE;
        localAlbumLastBrowseInfoDelegate = new ObjectPreference<>(localAlbumLastBrowseInfoKey, true, false,
                AppPreferences$LocalAlbumLastBrowseInfoEncoder.INSTANCE, AppPreferences$LocalAlbumLastBrowseInfoDecoder.INSTANCE,
                null, 32);
        // Mask 30 = 16 + 8 + 4 + 2 clears all three flags: plain text, no synchronous write.
        registerTypeDelegate = new StringPreference("register_type", false, false, false, null, 30);
        usingSplashScreenDelegate = new BooleanPreference("using_splash_screen", true);
        AppPreferences$SupportedSplashScreenChildIdsKey supportedSplashScreenChildIdsKey =
                AppPreferences$SupportedSplashScreenChildIdsKey.INSTANCE;
        supportedSplashScreenChildIdsDelegate = new ObjectPreference<>(supportedSplashScreenChildIdsKey, false, false,
                new AppPreferences$SupportedSplashScreenChildIdsEncoder(supportedSplashScreenChildIdsKey),
                AppPreferences$SupportedSplashScreenChildIdsDecoder.INSTANCE, null, 32);
        AppPreferences$MediaSplashScreenKey mediaSplashScreenKey = AppPreferences$MediaSplashScreenKey.INSTANCE;
        mediaSplashScreenDelegate = new ObjectPreference<>(mediaSplashScreenKey, false, false,
                new AppPreferences$MediaSplashScreenEncoder(mediaSplashScreenKey), AppPreferences$MediaSplashScreenDecoder.INSTANCE,
                null, 32);
        lastTimeMillisToShowSplashScreenDelegate = new LongPreference("last_time_to_show_splash_screen");
        AppPreferences$UserChildMediaArrangeTypeKey userChildMediaArrangeTypeKey = AppPreferences$UserChildMediaArrangeTypeKey.INSTANCE;
        userChildMediaArrangeTypeDelegate = new ObjectPreference<>(userChildMediaArrangeTypeKey, false, false,
                AppPreferences$UserChildMediaArrangeTypeEncoder.INSTANCE, AppPreferences$UserChildMediaArrangeTypeDecoder.INSTANCE,
                null, 32);
        isShowUserAvatarHintDialogDelegate = new BooleanPreference("is_show_use_avatar_hint_dialog", false);
        clickToShareMVDelegate = new BooleanPreference("click_to_share_mv", false);
        getVIPRewardsBySharingMVDelegate = new BooleanPreference("get_vip_rewards_by_sharing_mv", false);
        AppPreferences$NewTimeCursorMapKey newTimeCursorMapKey = AppPreferences$NewTimeCursorMapKey.INSTANCE;
        newTimeCursorMapDelegate = new ObjectPreference<>(newTimeCursorMapKey, false, false,
                AppPreferences$NewTimeCursorMapEncoder.INSTANCE, AppPreferences$NewTimeCursorMapDecoder.INSTANCE, null, 32);
        AppPreferences$UploadPrivilegesKey uploadPrivilegesKey = AppPreferences$UploadPrivilegesKey.INSTANCE;
        uploadPrivilegesDelegate = new ObjectPreference<>(uploadPrivilegesKey, false, false,
                new AppPreferences$UploadPrivilegesEncoder(uploadPrivilegesKey), AppPreferences$UploadPrivilegesDecoder.INSTANCE,
                null, 32);
        unauthorizedDelegate = new BooleanPreference("unauthorized", true);
        AppPreferences$ConfigKey configKey = AppPreferences$ConfigKey.INSTANCE;
        configDelegate = new ObjectPreference<>(configKey, false, true, AppPreferences$ConfigEncoder.INSTANCE,
                AppPreferences$ConfigDecoder.INSTANCE, null, 32);
        AppPreferences$UserConfigKey userConfigKey = AppPreferences$UserConfigKey.INSTANCE;
        userConfigDelegate = new ObjectPreference<>(userConfigKey, false, true, AppPreferences$UserConfigEncoder.INSTANCE,
                AppPreferences$UserConfigDecoder.INSTANCE, null, 32);
        AppPreferences$AndroidConfigKey androidConfigKey = AppPreferences$AndroidConfigKey.INSTANCE;
        androidConfigDelegate = new ObjectPreference<>(androidConfigKey, false, true, AppPreferences$AndroidConfigEncoder.INSTANCE,
                AppPreferences$AndroidConfigDecoder.INSTANCE, null, 32);
        new StringPreference("_test_server_host", false, false, true, null, 22);
        AppPreferences$AppWidgetsConfiguresKey appWidgetsConfiguresKey = AppPreferences$AppWidgetsConfiguresKey.INSTANCE;
        appWidgetsConfiguresDelegate = new ObjectPreference<>(appWidgetsConfiguresKey, false, false,
                new AppPreferences$AppWidgetsConfiguresEncoder(appWidgetsConfiguresKey),
                AppPreferences$AppWidgetsConfiguresDecoder.INSTANCE, null, 32);
        AppPreferences$AppWidgetsDataSourcesKey appWidgetsDataSourcesKey = AppPreferences$AppWidgetsDataSourcesKey.INSTANCE;
        appWidgetsDataSourcesDelegate = new ObjectPreference<>(appWidgetsDataSourcesKey, false, false,
                new AppPreferences$AppWidgetsDataSourcesEncoder(appWidgetsDataSourcesKey),
                AppPreferences$AppWidgetsDataSourcesDecoder.INSTANCE, null, 32);
        // storage and the cipher values are assigned only here, after every delegate above. The
        // delegate constructors load nothing, but any read or write earlier in this block would
        // find storage still null.
        storage = KeyValueStore.INSTANCE;
        // Encryption and decryption share the same spec, key and IV. Changing any of them means
        // entries already stored no longer decode to what was written. A failed decryption reads
        // as missing.
        cipherSpec = LazyKt.lazy(AppPreferences$DefaultIntTripleFactory.INSTANCE);
        cipherKey = LazyKt.lazy(AppPreferences$KeyHashDigest.INSTANCE);
        cipherIv = LazyKt.lazy(AppPreferences$SecretKeyDigest.INSTANCE);
    }

    /**
     * Base of BooleanPreference. Mask bit 1 forces syncWrite off, and the cache is always built
     * without a change listener.
     */
    public static abstract class SimplePreferenceDelegate<T> {
        public final ln0<T, T, Unit> onChanged;
        public final SimplePreferenceDelegateCache cache;

        public SimplePreferenceDelegate(boolean syncWrite, ln0 onChanged, int mask) {
            boolean isSyncWrite = (mask & 1) != 0 ? false : syncWrite;
            this.onChanged = null;
            cache = new SimplePreferenceDelegateCache((SimplePreferenceDelegate<Object>) this, isSyncWrite, null);
        }

        public T getValue(AppPreferences thisRef, l01<?> property) {
            Object value = cache.getCached();
            ei0.c(value);
            return (T) value;
        }

        public void setValue(AppPreferences thisRef, l01<?> property, T value) {
            CachedValue.storeValue$default(cache, value, false, 2, null);
        }
    }

    public static abstract class PreferenceDelegate<T> {
        public final ln0<T, T, Unit> onChanged;
        public final PreferenceDelegateCache cache;

        public abstract T readValue();

        public abstract void writeValue(T value);

        /**
         * Bit 1 forces syncWrite off and bit 2 drops the listener. Long and Int preferences pass
         * 3, so they neither write synchronously nor notify.
         */
        public PreferenceDelegate(boolean syncWrite, ln0 onChanged, int mask) {
            if ((mask & 1) != 0) {
                syncWrite = false;
            }
            if ((mask & 2) != 0) {
                onChanged = null;
            }
            this.onChanged = onChanged;
            cache = new PreferenceDelegateCache((PreferenceDelegate<Object>) this, syncWrite, onChanged);
        }

        public T getValue(AppPreferences thisRef, l01<?> property) {
            return (T) cache.getCached();
        }

        public void setValue(AppPreferences thisRef, l01<?> property, T value) {
            CachedValue.storeValue$default(cache, value, false, 2, null);
        }
    }

    /**
     * Key, codec and cache for one string preference. The codec receives compressed and encrypted
     * in that order.
     */
    public static class StringPreferenceSpec {
        public final String key;
        public final ln0<String, String, Unit> onChanged;
        public final PreferenceCodec codec;
        public final CachedValue<String> delegate;

        public StringPreferenceSpec(String key, boolean compressed, boolean encrypted, boolean syncWrite,
                                    ln0<? super String, ? super String, Unit> onChanged) {
            this.key = key;
            this.onChanged = (ln0<String, String, Unit>) onChanged;
            this.codec = new PreferenceCodec(compressed, encrypted);
            delegate = new AppPreferences$StringPreferenceSpec$CacheEntryProperty(syncWrite, this, onChanged);
        }
    }

    /**
     * Converts one preference's string to its stored form and back. The compressed and encrypted
     * flags are fixed for the instance.
     */
    public static final class PreferenceCodec {
        public final boolean compressed;
        public final boolean encrypted;

        public PreferenceCodec(boolean compressed, boolean encrypted) {
            this.compressed = compressed;
            this.encrypted = encrypted;
        }

        /**
         * Undoes write(). When encrypted, it restores padding, base64-decodes, decrypts and strips
         * the salt. When compressed, it then base64-decodes and inflates. Any failing step gives
         * null, the same as an absent key.
         */
        public final String read(String key) {
            String stored = readStored(INSTANCE, key);
            String result = null;
            if (stored != null) {
                // Decryption must come before inflation because write() compresses first and then
                // encrypts the base64 of the compressed bytes. The two methods must keep mirrored
                // step orders.
                if (encrypted) {
                    // The padding was stripped on write, so restore it before decoding
                    int remainder = stored.length() % 4;
                    // Unpadded base64 length mod 4: 0 needs nothing, 2 needs two '=' and 3 needs
                    // one. A remainder of 1 can never come from whole bytes, so that entry reads
                    // as missing. Example: 22 characters leaves remainder 2 and becomes 24 after
                    // padding.
                    if (remainder != 0) {
                        if (remainder != 2) {
                            if (remainder != 3) {
                                stored = null;
                            } else {
                                stored = mq2.a(stored, "=");
                            }
                        } else {
                            stored = mq2.a(stored, "==");
                        }
                    }
                    if (stored != null) {
                        byte[] encryptedBytes;
                        try {
                            // Flag 10 is URL_SAFE | NO_WRAP. Text that is not valid base64 throws
                            // IllegalArgumentException and the entry reads as missing.
                            encryptedBytes = Base64.decode(stored, 10);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            encryptedBytes = null;
                        }
                        if (encryptedBytes != null) {
                            CipherConfig.CipherSpec spec = (CipherConfig.CipherSpec) cipherSpec.getValue();
                            byte[] secretKey = (byte[]) cipherKey.getValue();
                            byte[] iv = (byte[]) cipherIv.getValue();
                            byte[] decrypted = null;
                            try {
                                Cipher cipher = spec.newCipher();
                                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey, spec.keyAlgorithm),
                                        new IvParameterSpec(iv));
                                decrypted = cipher.doFinal(encryptedBytes);
                            } catch (InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException
                                     | IllegalBlockSizeException e) {
                                // an undecryptable value is treated as missing
                            }
                            if (decrypted != null) {
                                int length = decrypted.length;
                                // the first 32 bytes are the random hex salt
                                if (length >= 32) {
                                    // Exactly 32 bytes means an empty value was stored. Fewer than
                                    // 32 cannot even hold the salt, so the entry reads as missing.
                                    if (length == 32) {
                                        stored = "";
                                    } else {
                                        stored = new String(decrypted, 32, decrypted.length - 32, fm.b);
                                    }
                                } else {
                                    stored = null;
                                }
                            } else {
                                stored = null;
                            }
                        } else {
                            stored = null;
                        }
                    } else {
                        stored = null;
                    }
                }
                if (compressed) {
                    if (stored != null) {
                        byte[] deflated;
                        try {
                            deflated = Base64.decode(stored, 10);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            deflated = null;
                        }
                        if (deflated != null) {
                            // An empty payload is how write() stores the empty string. Without
                            // this check the Inflater gets no input, never reports finished() and
                            // the loop below would not end.
                            if (deflated.length == 0) {
                                result = "";
                            } else {
                                Inflater inflater = new Inflater();
                                inflater.setInput(deflated);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream(deflated.length);
                                byte[] buffer = new byte[512];
                                byte[] inflated;
                                try {
                                    // A corrupt stream throws DataFormatException, which reads as
                                    // missing. The output stream starts at the compressed size and
                                    // grows, so the 512-byte buffer only limits each step, not the
                                    // result.
                                    while (!inflater.finished()) {
                                        stream.write(buffer, 0, inflater.inflate(buffer));
                                    }
                                    stream.close();
                                    inflated = stream.toByteArray();
                                } catch (DataFormatException e) {
                                    e.printStackTrace();
                                    inflated = null;
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    inflated = null;
                                }
                                if (inflated != null) {
                                    result = new String(inflated, fm.b);
                                }
                            }
                        }
                    }
                } else {
                    result = stored;
                }
            }
            return result;
        }

        /**
         * Mirror of read(): compress first, then encrypt. A key's two flags must not change while
         * entries exist, or earlier entries no longer decode.
         */
        public final void write(String key, String value) {
            // Null means delete. The key is removed at once, and nothing is compressed or
            // encrypted.
            if (value == null) {
                storage.remove(key);
                return;
            }
            String encryptedValue = null;
            if (compressed) {
                byte[] bytes = value.getBytes(fm.b);
                byte[] deflated;
                if (bytes.length == 0) {
                    deflated = new byte[0];
                } else {
                    // -1 is Deflater.DEFAULT_COMPRESSION. No raw-mode flag is passed, so the
                    // output carries the zlib header that the plain Inflater in read() expects.
                    Deflater deflater = new Deflater(-1);
                    deflater.setInput(bytes);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(bytes.length);
                    // finish() must be called before the loop. Without it, deflate() keeps waiting
                    // for more input, finished() never turns true and the loop does not end.
                    deflater.finish();
                    byte[] buffer = new byte[512];
                    while (!deflater.finished()) {
                        stream.write(buffer, 0, deflater.deflate(buffer));
                    }
                    try {
                        stream.close();
                        deflated = stream.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                        deflated = null;
                    }
                }
                // An empty input stores "". read() decodes that to a zero-length array and returns
                // "" without inflating.
                if (deflated == null || deflated.length == 0) {
                    value = "";
                } else {
                    value = ByteEncodings.toBase64(deflated);
                }
            }
            AppPreferences preferences = INSTANCE;
            if (encrypted) {
                // a random salt is prepended so equal values give different cipher texts
                byte[] salt = new byte[16];
                ByteEncodings.random.nextBytes(salt);
                String saltHex = ByteEncodings.toHex(salt);
                CipherConfig.CipherSpec spec = (CipherConfig.CipherSpec) cipherSpec.getValue();
                byte[] bytes = mq2.a(saltHex, value).getBytes(fm.b);
                byte[] secretKey = (byte[]) cipherKey.getValue();
                byte[] iv = (byte[]) cipherIv.getValue();
                byte[] encryptedBytes = null;
                try {
                    Cipher cipher = spec.newCipher();
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey, spec.keyAlgorithm), new IvParameterSpec(iv));
                    encryptedBytes = cipher.doFinal(bytes);
                } catch (InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException
                         | IllegalBlockSizeException e) {
                    // a value that cannot be encrypted is removed instead
                }
                if (encryptedBytes != null) {
                    encryptedValue = ByteEncodings.toBase64(encryptedBytes);
                    int paddingStart = op2.Y(encryptedValue, '=', 0, false, 6);
                    // read() rebuilds the trailing '=' from the length, so only the base64 body
                    // without padding is stored.
                    if (paddingStart >= 0) {
                        encryptedValue = encryptedValue.substring(0, paddingStart);
                    }
                }
                value = encryptedValue;
            }
            writeStored(preferences, key, value);
        }
    }

    public static final class StringPreference extends StringPreferenceSpec {
        public StringPreference(String key, boolean compressed, boolean encrypted, boolean syncWrite,
                                ln0<? super String, ? super String, Unit> onChanged) {
            super(key, compressed, encrypted, syncWrite, onChanged);
        }

        public StringPreference(String key, boolean compressed, boolean encrypted, boolean syncWrite, ln0 onChanged,
                                int mask) {
            // Each set mask bit replaces one argument with false: 2 clears compressed, 4 clears
            // encrypted, 8 clears syncWrite. This constructor always drops the listener.
            super(key, (mask & 2) != 0 ? false : compressed, (mask & 4) != 0 ? false : encrypted,
                    (mask & 8) != 0 ? false : syncWrite, null);
        }

        public String getValue(AppPreferences thisRef, l01<?> property) {
            return delegate.getCached();
        }

        public void setValue(AppPreferences thisRef, l01<?> property, String value) {
            CachedValue.storeValue$default(delegate, value, false, 2, null);
        }
    }

    public static final class LongPreference extends PreferenceDelegate<Long> {
        public final String key;

        public LongPreference(String key) {
            super(false, null, 3);
            this.key = key;
        }

        /**
         * An absent key reads as null, and writing null removes the key.
         */
        @Override
        public Long readValue() {
            String stored = readStored(INSTANCE, key);
            return stored != null ? jp2.D(stored) : null;
        }

        @Override
        public void writeValue(Long value) {
            writeStored(INSTANCE, key, value != null ? value.toString() : null);
        }
    }

    public static final class IntPreference extends PreferenceDelegate<Integer> {
        public final String key;

        public IntPreference(String key) {
            super(false, null, 3);
            this.key = key;
        }

        @Override
        public Integer readValue() {
            String stored = readStored(INSTANCE, key);
            return stored != null ? jp2.C(stored) : null;
        }

        @Override
        public void writeValue(Integer value) {
            writeStored(INSTANCE, key, value != null ? value.toString() : null);
        }
    }

    public static final class BooleanPreference extends SimplePreferenceDelegate<Boolean> {
        public final String key;
        public final boolean defaultValue;

        public BooleanPreference(String key, boolean defaultValue) {
            super(false, null, 3);
            this.key = key;
            this.defaultValue = defaultValue;
        }
    }

    public static final class ObjectPreference<T> extends PreferenceDelegate<T> {
        public final vm0<String> keyGen;
        public final xm0<T, String> encode;
        public final xm0<String, T> decode;
        public final PreferenceCodec codec;

        /**
         * The argument order is encrypted, then compressed, the reverse of PreferenceCodec's
         * constructor. For example, userDelegate (true, false) is encrypted only, configDelegate
         * (false, true) is compressed only, and childrenDelegate (true, true) is both. Mask bit 2
         * clears encrypted and bit 4 clears compressed; the 32 passed everywhere sets neither.
         */
        public ObjectPreference(vm0 keyGen, boolean encrypted, boolean compressed, xm0 encode, xm0 decode,
                                ln0 onChanged, int mask) {
            // Mask 1 forces syncWrite off and the listener passed up is null. Object values are
            // therefore never written synchronously and never notify a listener.
            super(false, null, 1);
            boolean isEncrypted = (mask & 2) != 0 ? false : encrypted;
            boolean isCompressed = (mask & 4) != 0 ? false : compressed;
            this.keyGen = keyGen;
            this.encode = encode;
            this.decode = decode;
            this.codec = new PreferenceCodec(isCompressed, isEncrypted);
        }

        @Override
        public T readValue() {
            // The key is computed again on every read and write, but getCached() loads the value
            // only once. A different key later therefore does not refresh the cached value.
            String stored = codec.read(keyGen.invoke());
            if (stored == null) {
                return null;
            }
            // decode only ever receives non-null input. An absent or undecryptable entry returns
            // null without calling it.
            return decode.invoke(stored);
        }

        @Override
        public void writeValue(T value) {
            // Null skips the encoder and reaches write(), which removes the key.
            codec.write(keyGen.invoke(), value != null ? encode.invoke(value) : null);
        }
    }

    public static final String readStored(AppPreferences preferences, String key) {
        return storage.get(key);
    }

    public static final void writeStored(AppPreferences preferences, String key, String value) {
        KeyValueStore store = storage;
        if (!ei0.a(store.get(key), value)) {
            if (value == null) {
                store.remove(key);
            } else {
                store.put(key, value);
            }
        }
    }

    public final void setNewTimeCursorMap(Map<String, String> map) {
        newTimeCursorMapDelegate.setValue(this, PROPERTIES[50], map);
    }

    public final void setNewUser(boolean newUser) {
        isNewUserDelegate.setValue(this, PROPERTIES[8], newUser);
    }

    public final void setRedBadgeMap(Map<String, ? extends List<String>> map) {
        redBadgeMapDelegate.setValue(this, PROPERTIES[24], map);
    }

    public final void setSupportedSplashScreenChildIds(Map<String, ? extends List<String>> map) {
        supportedSplashScreenChildIdsDelegate.setValue(this, PROPERTIES[43], map);
    }

    public final void setUser(User user) {
        userDelegate.setValue(this, PROPERTIES[0], user);
    }

    /**
     * Never returns null. With nothing usable stored, a new default object is built on every call
     * and nothing is written back, so changes made to it are lost.
     */
    public final AndroidConfig getAndroidConfig() {
        AndroidConfig config = (AndroidConfig) androidConfigDelegate.getValue(this, PROPERTIES[55]);
        return config == null
                ? new AndroidConfig(null, null, null, null, null, null, null, null, null, null, null, null, null, false,
                false, 32767, null) : config;
    }

    public final Map<String, List<WidgetConfigure>> getAppWidgetsConfigures() {
        return (Map) appWidgetsConfiguresDelegate.getValue(this, PROPERTIES[57]);
    }

    public final Map<String, List<WidgetDataSource>> getAppWidgetsDataSources() {
        return (Map) appWidgetsDataSourcesDelegate.getValue(this, PROPERTIES[58]);
    }

    public final Config getConfig() {
        return (Config) configDelegate.getValue(this, PROPERTIES[53]);
    }

    /**
     * Same fallback for Config; getConfig() itself can return null.
     */
    public final Config getConfigOrDefault() {
        Config config = getConfig();
        return config == null
                ? new Config(0, 0, 0, 0, 0, false, false, null, false, false, false, 0L, false, 0, null, 32767, null)
                : config;
    }

    public final Child getCurrentChild() {
        return (Child) currentChildDelegate.getValue(this, PROPERTIES[1]);
    }

    public final LocalAlbumBrowseInfo getLocalAlbumLastBrowseInfo() {
        return (LocalAlbumBrowseInfo) localAlbumLastBrowseInfoDelegate.getValue(this, PROPERTIES[40]);
    }

    /**
     * Also false when the stored token cannot be decrypted, because that reads as null.
     */
    public final boolean hasToken() {
        return getToken() != null;
    }

    /**
     * True when no time was recorded or it is older than the config's update time. Example: shown
     * at 1000 with an update at 2000 gives true.
     */
    public final boolean shouldShowUSPP() {
        Long shownAt = (Long) showUSPPTimeMillisDelegate.getValue(this, PROPERTIES[9]);
        return shownAt == null || shownAt < getAndroidConfig().uspp.updateTimeMillis;
    }

    public final Map<String, String> getNewTimeCursorMap() {
        return (Map) newTimeCursorMapDelegate.getValue(this, PROPERTIES[50]);
    }

    public final boolean getQuickLocateDateSwitchGuide() {
        return quickLocateDateSwitchGuideDelegate.getValue(this, PROPERTIES[35]).booleanValue();
    }

    public final boolean getQuickLocateKeyWordSearchGuide() {
        return quickLocateKeyWordSearchGuideDelegate.getValue(this, PROPERTIES[36]).booleanValue();
    }

    public final Map<String, List<String>> getRedBadgeMap() {
        return (Map) redBadgeMapDelegate.getValue(this, PROPERTIES[24]);
    }

    public final String getRegisterType() {
        return registerTypeDelegate.getValue(this, PROPERTIES[41]);
    }

    public final Map<String, List<String>> getSupportedSplashScreenChildIds() {
        return (Map) supportedSplashScreenChildIdsDelegate.getValue(this, PROPERTIES[43]);
    }

    public final String getToken() {
        return tokenDelegate.getValue(this, PROPERTIES[5]);
    }

    public final User getUser() {
        return (User) userDelegate.getValue(this, PROPERTIES[0]);
    }

    public final Map<String, String> getUserAccessPwd() {
        return (Map) userAccessPwdDelegate.getValue(this, PROPERTIES[21]);
    }

    public final Map<String, Map<String, String>> getUserChildMediaArrangeType() {
        return (Map) userChildMediaArrangeTypeDelegate.getValue(this, PROPERTIES[46]);
    }

    public final UserConfig getUserConfig() {
        UserConfig config = (UserConfig) userConfigDelegate.getValue(this, PROPERTIES[54]);
        return config == null ? new UserConfig(false, false, 3, null) : config;
    }

    public final boolean getUsingSplashScreen() {
        return usingSplashScreenDelegate.getValue(this, PROPERTIES[42]).booleanValue();
    }

    public final boolean getVolumeConfiguration() {
        return volumeConfigurationDelegate.getValue(this, PROPERTIES[12]).booleanValue();
    }

    public final boolean isNewUser() {
        return isNewUserDelegate.getValue(this, PROPERTIES[8]).booleanValue();
    }

    public final void setCurrentChild(Child child) {
        currentChildDelegate.setValue(this, PROPERTIES[1], child);
    }

    /**
     * In-memory copy of one preference, filled from storage on first read and replaced on every
     * set.
     */
    public abstract static class CachedValue<T> {
        public boolean loaded;
        public T value;
        public final boolean syncWrite;
        public final ln0<T, T, Unit> onChanged;

        public CachedValue(boolean syncWrite, ln0<? super T, ? super T, Unit> onChanged) {
            this.syncWrite = syncWrite;
            this.onChanged = (ln0<T, T, Unit>) onChanged;
        }

        /**
         * If mask bit 2 is set, the caller's syncWrite is ignored and the instance setting is
         * used; every setter here passes 2. The in-memory value changes before anything is
         * persisted, so getCached() returns the new value at once.
         */
        public static void storeValue$default(CachedValue cachedValue, Object value, boolean syncWrite, int mask,
                                              Object unused) {
            boolean isSyncWrite = (mask & 2) != 0 ? cachedValue.syncWrite : syncWrite;
            Object oldValue = cachedValue.value;
            cachedValue.value = value;
            // A synchronous store completes before the listener runs. Otherwise persisting is
            // handed to a StoreValueTask.
            if (isSyncWrite) {
                cachedValue.storeValue(value);
            } else {
                bw.d(xo0.a, new StoreValueTask(value, cachedValue, null));
            }
            // The listener receives the previous in-memory value and the new one. It fires on
            // every set, even when the two are equal.
            ln0 onChanged = cachedValue.onChanged;
            if (onChanged != null) {
                onChanged.invoke(oldValue, value);
            }
        }

        /**
         * Storage is read on first access only. The second check under the lock keeps two threads
         * from both calling computeValue(). Later changes made to the store by other means are not
         * seen here.
         */
        public final T getCached() {
            if (!loaded) {
                synchronized (this) {
                    if (!loaded) {
                        value = computeValue();
                        loaded = true;
                    }
                }
            }
            return value;
        }

        public abstract T computeValue();

        public abstract void storeValue(T value);
    }
}
