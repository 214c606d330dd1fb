/*
 * Keeps the app's settings and cached server data as strings in KeyValueStore, each behind a
 * delegated property of this object. For the Long, Int and object delegates, a read goes to a
 * CachedValue that loads from the store only once; object values are JSON that PreferenceCodec may
 * also deflate and encrypt. A write changes the in-memory value at once and then persists it,
 * either on the caller's thread or on one shared background thread. PROPERTIES lists every
 * property in declaration order; preload walks it, and the userConfig and androidConfig accessors
 * index into it. The alias members near the end only forward to these properties.
 */
package unnamed

import android.util.Base64
import com.netease.boo.model.BlessingRecord
import com.netease.boo.model.Child
import com.netease.boo.model.LocalAlbumBrowseInfo
import com.netease.boo.model.MediaSplashScreen
import com.netease.boo.model.UploadPrivileges
import com.netease.boo.model.User
import com.netease.boo.model.config.AndroidConfig
import com.netease.boo.model.msgBox.MsgPullDialogRecord
import com.netease.boo.model.server.Config
import com.netease.boo.model.server.UserConfig
import com.netease.boo.widget.model.WidgetConfigure
import com.netease.boo.widget.model.WidgetDataSource
import com.squareup.moshi.Types
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.util.concurrent.Executors
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.Inflater
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import okio.Buffer

object AppPreferences {
    /**
     * Fifty-nine entries in declaration order. preload reads them all through this array, and the
     * userConfig and androidConfig accessors fetch their KProperty at indices 54 and 55, so an
     * entry inserted or removed before them shifts those indices.
     */
    @JvmField
    val PROPERTIES: Array<KProperty<*>> = arrayOf(
        AppPreferences::user, AppPreferences::currentChild, AppPreferences::children, AppPreferences::childrenOrderMap,
        AppPreferences::deviceId, AppPreferences::token, AppPreferences::isFirstUseApp, AppPreferences::isFirstUseUpload,
        AppPreferences::isNewUser, AppPreferences::showUSPPTimeMillis, AppPreferences::everVisitedMainActivity,
        AppPreferences::ignoreUpdateVersionCode, AppPreferences::volumeConfiguration, AppPreferences::momentCache,
        AppPreferences::blessingRecordList, AppPreferences::firstReadMomentTime, AppPreferences::clickMenuActivityId,
        AppPreferences::clickPopActivityId, AppPreferences::activityBannerIds, AppPreferences::readActivityFloatingWindowIds,
        AppPreferences::closedActivityFloatingWindowIds, AppPreferences::userAccessPwd, AppPreferences::searchHistoryCache,
        AppPreferences::userMediaArrangeType, AppPreferences::redBadgeMap, AppPreferences::lastVersionOfRedBadge,
        AppPreferences::userAppRecommendContent, AppPreferences::userAppRecommendNickname,
        AppPreferences::alreadyShowMsgPullDialogRecord, AppPreferences::showSpringLabelOnPreview,
        AppPreferences::showLabelOnMultiShare, AppPreferences::alreadyMsgBoardMap, AppPreferences::alreadyCanReshowMsgBoardMap,
        AppPreferences::mainFrameSearchGuide, AppPreferences::leftSidebarGuide, AppPreferences::quickLocateDateSwitchGuide,
        AppPreferences::quickLocateKeyWordSearchGuide, AppPreferences::localAlbumOverviewGuide,
        AppPreferences::localGrowthEntryGuide, AppPreferences::manageChildrenSortGuide,
        AppPreferences::localAlbumLastBrowseInfo, AppPreferences::registerType, AppPreferences::usingSplashScreen,
        AppPreferences::supportedSplashScreenChildIds, AppPreferences::mediaSplashScreen,
        AppPreferences::lastTimeMillisToShowSplashScreen, AppPreferences::userChildMediaArrangeType,
        AppPreferences::isShowUserAvatarHintDialog, AppPreferences::clickToShareMV, AppPreferences::getVIPRewardsBySharingMV,
        AppPreferences::newTimeCursorMap, AppPreferences::uploadPrivileges, AppPreferences::unauthorized, AppPreferences::config,
        AppPreferences::userConfig, AppPreferences::androidConfig, AppPreferences::testServerHost,
        AppPreferences::appWidgetsConfigures, AppPreferences::appWidgetsDataSources,
    )

    /**
     * Moshi type for Map<String, String>; a parameterized type keeps the element types that
     * erasure would lose, so JSON objects decode to the declared value types.
     */
    private val stringMap: Type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)

    /**
     * Builds List<element>; for example, listType(Child::class.java) is the List<Child> type that
     * childrenDelegate encodes and decodes.
     */
    private fun listType(element: Type): Type = Types.newParameterizedType(List::class.java, element)

    /**
     * Builds Map<String, List<element>>, the shape of per-key lists such as
     * supportedSplashScreenChildIds.
     */
    private fun mapOfLists(element: Type): Type =
        Types.newParameterizedType(Map::class.java, String::class.java, listType(element))

    /**
     * Serializes through MoshiJson into an okio Buffer and then drains the buffer as UTF-8 text.
     * The type argument selects the adapter, so generic values need the parameterized types above.
     */
    private fun <T> encoder(type: Type): (T) -> String = {
        val buffer = Buffer()
        MoshiJson.INSTANCE.toJson(it, type, buffer, null)
        buffer.readUtf8()
    }

    /**
     * Turns the JSON an encoder of the same type wrote back into a value; ObjectPreference calls
     * it only when a stored string exists.
     */
    private fun <T> decoder(type: Type): (String) -> T? = { MoshiJson.INSTANCE.fromJson<T>(it, type, false) }

    // The raw map decoders read values by their JSON shape: strings and lists of strings here.
    @Suppress("UNCHECKED_CAST")
    private fun <T> rawMap(decode: (String) -> Map<String, Any?>?): (String) -> T? = decode as (String) -> T?

    // Keys, encoders and decoders that have no class of their own are the lambdas below; their
    // keys are the property names in the style of the named key classes.
    @JvmField
    val userDelegate = ObjectPreference<User>({ "user" }, true, false, UserSerializer.INSTANCE, UserDeserializer.INSTANCE)
    /**
     * Encrypted but not compressed. The key comes from a lambda that is evaluated on every read
     * and every write.
     */
    @JvmField
    val currentChildDelegate = ObjectPreference<Child>({ "current_child" }, true, false, ChildSerializer.INSTANCE,
        ChildDeserializer.INSTANCE)
    /**
     * Both flags are set: on write the JSON is deflated and Base64 encoded first and then
     * encrypted, and a read undoes these steps in reverse order.
     */
    @JvmField
    val childrenDelegate = ObjectPreference<List<Child>>({ "children" }, true, true, encoder(listType(Child::class.java)),
        decoder(listType(Child::class.java)))
    /**
     * Plain JSON. Its decoder is a raw map decoder cast to the declared type, so the element types
     * are not checked on read.
     */
    @JvmField
    val childrenOrderMapDelegate = ObjectPreference<Map<String, List<String>>>({ "children_order_map" }, false, false,
        ChildMapSerializer.INSTANCE, rawMap(ChildMapDeserializer.INSTANCE))

    /**
     * Mask 16 sets none of bits 2, 4 and 8, so all three flags stay as given: not compressed,
     * encrypted, and written on the caller's thread.
     */
    @JvmField
    val deviceIdDelegate = StringPreference("dev", false, true, true, null, 16)

    /**
     * Uses the constructor without a mask, so the flags are used as given: encrypted, written
     * synchronously, and with no listener.
     */
    @JvmField
    val tokenDelegate = StringPreference("t", false, true, true, null)
    /**
     * Each BooleanPreference carries its key and default value; the cache it builds is handed the
     * delegate itself.
     */
    @JvmField
    val isFirstUseAppDelegate = BooleanPreference("is_first_use_app", true)
    @JvmField
    val isFirstUseUploadDelegate = BooleanPreference("is_first_use_upload", false)
    @JvmField
    val isNewUserDelegate = BooleanPreference("is_new_user", false)
    /**
     * A Long stored as decimal text, not passed through PreferenceCodec; a missing entry reads as
     * null.
     */
    @JvmField
    val showUSPPTimeMillisDelegate = LongPreference("show_USPP_time")
    @JvmField
    val everVisitedMainActivityDelegate = BooleanPreference("ever_visited_main", false)
    /**
     * Like the Long preferences: plain decimal text, and null when missing or when the text is not
     * a number.
     */
    @JvmField
    val ignoreUpdateVersionCodeDelegate = IntPreference("ignore_update_version_code")
    @JvmField
    val volumeConfigurationDelegate = BooleanPreference("volume_configuration", true)
    /**
     * Its key is an object rather than a lambda; the value is both encrypted and compressed.
     */
    @JvmField
    val momentCacheDelegate = ObjectPreference<List<MomentBase>>(MomentCacheKey.INSTANCE, true, true,
        encoder(listType(MomentBase::class.java)), decoder(listType(MomentBase::class.java)))
    /**
     * Plain JSON. The list is written with the generic list encoder but read back by its own
     * deserializer.
     */
    @JvmField
    val blessingRecordListDelegate = ObjectPreference<List<BlessingRecord>>({ "blessing_record_list" }, false, false,
        encoder(listType(BlessingRecord::class.java)), MomentCacheBlessingListDeserializer.INSTANCE)
    @JvmField
    val firstReadMomentTimeDelegate = LongPreference("first_read_moment_TIME")

    /**
     * Mask 26 is 16+8+2: bits 2 and 8 clear compressed and syncWrite, and bit 4 is unset, so the
     * value is encrypted and written on the background thread.
     */
    @JvmField
    val clickMenuActivityIdDelegate = StringPreference("click_menu_activity_id", false, true, false, null, 26)
    /**
     * Same mask as clickMenuActivityIdDelegate: encrypted, with a background write.
     */
    @JvmField
    val clickPopActivityIdDelegate = StringPreference("click_pop_activity_id", false, true, false, null, 26)
    @JvmField
    val activityBannerIdsDelegate = ObjectPreference<List<String>>(ClickActivityBannersIdKey.INSTANCE, true, true,
        encoder(listType(String::class.java)), decoder(listType(String::class.java)))
    @JvmField
    val readActivityFloatingWindowIdsDelegate = ObjectPreference<List<String>>(ReadActivityFloatingWindowIdsKey.INSTANCE,
        true, true, encoder(listType(String::class.java)), decoder(listType(String::class.java)))
    /**
     * Plain JSON map, neither compressed nor encrypted.
     */
    @JvmField
    val closedActivityFloatingWindowIdsDelegate = ObjectPreference<Map<String, String>>(
        { "closed_activity_floating_window_ids" }, false, false, encoder(stringMap), decoder(stringMap))
    /**
     * Encrypted only, and read through a raw map decoder.
     */
    @JvmField
    val userAccessPwdDelegate = ObjectPreference<Map<String, String>>({ "user_access_pwd" }, true, false,
        UserMapSerializer.INSTANCE, rawMap(UserMapDeserializer.INSTANCE))
    @JvmField
    val searchHistoryCacheDelegate = ObjectPreference<List<String>>(SearchHistoryCacheKey.INSTANCE, true, true,
        encoder(listType(String::class.java)), decoder(listType(String::class.java)))
    @JvmField
    val userMediaArrangeTypeDelegate = ObjectPreference<Map<String, String>>({ "user_media_arrange_type" }, false, false,
        encoder(stringMap), decoder(stringMap))
    /**
     * Neither encrypted nor compressed; both directions use their own serializer classes.
     */
    @JvmField
    val redBadgeMapDelegate = ObjectPreference<Map<String, List<String>>>(RedBadgeMapKey.INSTANCE, false, false,
        RedBadgeMapSerializer.INSTANCE, RedBadgeMapDeserializer.INSTANCE)

    /**
     * Mask 22 is 16+4+2: compressed and encrypted are cleared, and bit 8 is unset, so this is
     * plain text written synchronously.
     */
    @JvmField
    val lastVersionOfRedBadgeDelegate = StringPreference("last_version_red_badge", false, false, true, null, 22)
    @JvmField
    val userAppRecommendContentDelegate = ObjectPreference<Map<String, String>>({ "user_app_recommend_content" }, false,
        false, encoder(stringMap), decoder(stringMap))
    @JvmField
    val userAppRecommendNicknameDelegate = ObjectPreference<Map<String, String>>({ "user_app_recommend_nickname" }, false,
        false, encoder(stringMap), decoder(stringMap))
    @JvmField
    val alreadyShowMsgPullDialogRecordDelegate = ObjectPreference<List<MsgPullDialogRecord>>(
        AlreadyShowMsgPullDialogRecordKey.INSTANCE, true, true, encoder(listType(MsgPullDialogRecord::class.java)),
        decoder(listType(MsgPullDialogRecord::class.java)))
    @JvmField
    val showSpringLabelOnPreviewDelegate = BooleanPreference("show_spring_label_on_preview", true)
    @JvmField
    val showLabelOnMultiShareDelegate = BooleanPreference("show_label_on_multi_share", true)
    @JvmField
    val alreadyMsgBoardMapDelegate = ObjectPreference<Map<String, List<String>>>(AlreadyMsgNotificationMapKey.INSTANCE,
        false, false, encoder(mapOfLists(String::class.java)), decoder(mapOfLists(String::class.java)))
    /**
     * The decoder's type is the nested Map<String, Map<String, String>> built inline, and the
     * serializer is shared with userChildMediaArrangeTypeDelegate.
     */
    @JvmField
    val alreadyCanReshowMsgBoardMapDelegate = ObjectPreference<Map<String, Map<String, String>>>(
        AlreadyReshowMsgNotificationMapKey.INSTANCE, false, false, LocalAlbumMapSerializer.INSTANCE,
        decoder(Types.newParameterizedType(Map::class.java, String::class.java, stringMap)))
    @JvmField
    val mainFrameSearchGuideDelegate = BooleanPreference("main_frame_search_guide", true)
    @JvmField
    val leftSidebarGuideDelegate = BooleanPreference("left_sidebar_guide", true)
    @JvmField
    val quickLocateDateSwitchGuideDelegate = BooleanPreference("quick_locate_date_switch_guide", true)
    @JvmField
    val quickLocateKeyWordSearchGuideDelegate = BooleanPreference("quick_locate_key_word_search_guide", true)
    @JvmField
    val localAlbumOverviewGuideDelegate = BooleanPreference("local_album_overview_guide", true)
    @JvmField
    val localGrowthEntryGuideDelegate = BooleanPreference("local_growth_entry_guide", true)
    @JvmField
    val manageChildrenSortGuideDelegate = BooleanPreference("manage_children_sort_guide", true)
    /**
     * Encrypted only; it is written by its own serializer and read by the generic decoder for the
     * class.
     */
    @JvmField
    val localAlbumLastBrowseInfoDelegate = ObjectPreference<LocalAlbumBrowseInfo>(LocalAlbumLastBrowseInfoKey.INSTANCE, true,
        false, LocalAlbumBrowseInfoSerializer.INSTANCE, decoder(LocalAlbumBrowseInfo::class.java))

    /**
     * Mask 30 sets bits 2, 4 and 8, so every flag is cleared: plain text, written on the
     * background thread.
     */
    @JvmField
    val registerTypeDelegate = StringPreference("register_type", false, false, false, null, 30)
    @JvmField
    val usingSplashScreenDelegate = BooleanPreference("using_splash_screen", true)
    @JvmField
    val supportedSplashScreenChildIdsDelegate = ObjectPreference<Map<String, List<String>>>(
        SupportedSplashScreenChildIdsKey.INSTANCE, false, false, encoder(mapOfLists(String::class.java)),
        decoder(mapOfLists(String::class.java)))
    /**
     * Plain JSON of per-key lists, read back by its own deserializer.
     */
    @JvmField
    val mediaSplashScreenDelegate = ObjectPreference<Map<String, List<MediaSplashScreen>>>(
        SplashScreenFaceRegionsKey.INSTANCE, false, false, encoder(mapOfLists(MediaSplashScreen::class.java)),
        MediaSplashScreenMapDeserializer.INSTANCE)
    @JvmField
    val lastTimeMillisToShowSplashScreenDelegate = LongPreference("last_time_to_show_splash_screen")
    @JvmField
    val userChildMediaArrangeTypeDelegate = ObjectPreference<Map<String, Map<String, String>>>(
        { "user_child_media_arrange_type" }, false, false, LocalAlbumMapSerializer.INSTANCE,
        decoder(Types.newParameterizedType(Map::class.java, String::class.java, stringMap)))
    @JvmField
    val isShowUserAvatarHintDialogDelegate = BooleanPreference("is_show_use_avatar_hint_dialog", false)
    @JvmField
    val clickToShareMVDelegate = BooleanPreference("click_to_share_mv", false)
    @JvmField
    val getVIPRewardsBySharingMVDelegate = BooleanPreference("get_vip_rewards_by_sharing_mv", false)
    /**
     * AppMsgNotificationRepository.seen adds a cursor by assigning a whole new map that contains
     * one more entry, and each such assignment rewrites the stored JSON.
     */
    @JvmField
    val newTimeCursorMapDelegate = ObjectPreference<Map<String, String>>(NewTimeCursorMapKey.INSTANCE, false, false,
        NewTimeCursorMapSerializer.INSTANCE, decoder(stringMap))
    @JvmField
    val uploadPrivilegesDelegate = ObjectPreference<Map<String, List<UploadPrivileges>>>({ "upload_privileges" }, false,
        false, encoder(mapOfLists(UploadPrivileges::class.java)), UploadPrivilegesMapDeserializer.INSTANCE)
    @JvmField
    val unauthorizedDelegate = BooleanPreference("unauthorized", true)
    /**
     * Read mostly through configOrDefault, which returns a fresh Config when nothing is stored.
     */
    @JvmField
    val configDelegate = ObjectPreference<Config>({ "config" }, false, true, encoder(Config::class.java),
        decoder(Config::class.java))
    /**
     * Its property below has a hand-written accessor that substitutes UserConfig() for null.
     */
    @JvmField
    val userConfigDelegate = ObjectPreference<UserConfig>({ "user_config" }, false, true, encoder(UserConfig::class.java),
        UserConfigDeserializer.INSTANCE)
    /**
     * Read through the androidConfig accessor with a default; shouldShowUSPP takes its privacy
     * config from it.
     */
    @JvmField
    val androidConfigDelegate = ObjectPreference<AndroidConfig>(AndroidConfigsKey.INSTANCE, false, true,
        AndroidConfigSerializer.INSTANCE, AndroidConfigDeserializer.INSTANCE)
    /**
     * Same mask as lastVersionOfRedBadgeDelegate: plain text, written synchronously.
     */
    @JvmField
    val testServerHostDelegate = StringPreference("_test_server_host", false, false, true, null, 22)
    @JvmField
    val appWidgetsConfiguresDelegate = ObjectPreference<Map<String, List<WidgetConfigure>>>({ "app_widgets_configures" },
        false, false, encoder(mapOfLists(WidgetConfigure::class.java)), WidgetConfigureMapDeserializer.INSTANCE)
    /**
     * Plain JSON of per-key lists, read back by its own deserializer.
     */
    @JvmField
    val appWidgetsDataSourcesDelegate = ObjectPreference<Map<String, List<WidgetDataSource>>>(
        { "app_widgets_data_sources" }, false, false, encoder(mapOfLists(WidgetDataSource::class.java)),
        NewTimeCursorWidgetMapDeserializer.INSTANCE)

    /**
     * Each get and set here goes to the delegate's getValue and setValue, which read or update
     * that delegate's cached value.
     */
    var user: User? by userDelegate
    var currentChild: Child? by currentChildDelegate
    var children: List<Child>? by childrenDelegate
    var childrenOrderMap: Map<String, List<String>>? by childrenOrderMapDelegate
    var deviceId: String? by deviceIdDelegate
    var token: String? by tokenDelegate
    var isFirstUseApp: Boolean by isFirstUseAppDelegate
    var isFirstUseUpload: Boolean by isFirstUseUploadDelegate
    var isNewUser: Boolean by isNewUserDelegate
    var showUSPPTimeMillis: Long? by showUSPPTimeMillisDelegate
    var everVisitedMainActivity: Boolean by everVisitedMainActivityDelegate
    var ignoreUpdateVersionCode: Int? by ignoreUpdateVersionCodeDelegate
    var volumeConfiguration: Boolean by volumeConfigurationDelegate
    var momentCache: List<MomentBase>? by momentCacheDelegate
    var blessingRecordList: List<BlessingRecord>? by blessingRecordListDelegate
    var firstReadMomentTime: Long? by firstReadMomentTimeDelegate
    var clickMenuActivityId: String? by clickMenuActivityIdDelegate
    var clickPopActivityId: String? by clickPopActivityIdDelegate
    var activityBannerIds: List<String>? by activityBannerIdsDelegate
    var readActivityFloatingWindowIds: List<String>? by readActivityFloatingWindowIdsDelegate
    var closedActivityFloatingWindowIds: Map<String, String>? by closedActivityFloatingWindowIdsDelegate
    var userAccessPwd: Map<String, String>? by userAccessPwdDelegate
    var searchHistoryCache: List<String>? by searchHistoryCacheDelegate
    var userMediaArrangeType: Map<String, String>? by userMediaArrangeTypeDelegate
    var redBadgeMap: Map<String, List<String>>? by redBadgeMapDelegate
    var lastVersionOfRedBadge: String? by lastVersionOfRedBadgeDelegate
    var userAppRecommendContent: Map<String, String>? by userAppRecommendContentDelegate
    var userAppRecommendNickname: Map<String, String>? by userAppRecommendNicknameDelegate
    var alreadyShowMsgPullDialogRecord: List<MsgPullDialogRecord>? by alreadyShowMsgPullDialogRecordDelegate
    var showSpringLabelOnPreview: Boolean by showSpringLabelOnPreviewDelegate
    var showLabelOnMultiShare: Boolean by showLabelOnMultiShareDelegate
    var alreadyMsgBoardMap: Map<String, List<String>>? by alreadyMsgBoardMapDelegate
    var alreadyCanReshowMsgBoardMap: Map<String, Map<String, String>>? by alreadyCanReshowMsgBoardMapDelegate
    var mainFrameSearchGuide: Boolean by mainFrameSearchGuideDelegate
    var leftSidebarGuide: Boolean by leftSidebarGuideDelegate
    var quickLocateDateSwitchGuide: Boolean by quickLocateDateSwitchGuideDelegate
    var quickLocateKeyWordSearchGuide: Boolean by quickLocateKeyWordSearchGuideDelegate
    var localAlbumOverviewGuide: Boolean by localAlbumOverviewGuideDelegate
    var localGrowthEntryGuide: Boolean by localGrowthEntryGuideDelegate
    var manageChildrenSortGuide: Boolean by manageChildrenSortGuideDelegate
    var localAlbumLastBrowseInfo: LocalAlbumBrowseInfo? by localAlbumLastBrowseInfoDelegate
    var registerType: String? by registerTypeDelegate
    var usingSplashScreen: Boolean by usingSplashScreenDelegate
    var supportedSplashScreenChildIds: Map<String, List<String>>? by supportedSplashScreenChildIdsDelegate
    var mediaSplashScreen: Map<String, List<MediaSplashScreen>>? by mediaSplashScreenDelegate
    var lastTimeMillisToShowSplashScreen: Long? by lastTimeMillisToShowSplashScreenDelegate
    var userChildMediaArrangeType: Map<String, Map<String, String>>? by userChildMediaArrangeTypeDelegate
    var isShowUserAvatarHintDialog: Boolean by isShowUserAvatarHintDialogDelegate
    var clickToShareMV: Boolean by clickToShareMVDelegate
    var getVIPRewardsBySharingMV: Boolean by getVIPRewardsBySharingMVDelegate
    var newTimeCursorMap: Map<String, String>? by newTimeCursorMapDelegate
    var uploadPrivileges: Map<String, List<UploadPrivileges>>? by uploadPrivilegesDelegate
    var unauthorized: Boolean by unauthorizedDelegate
    var config: Config? by configDelegate

    /**
     * Written out by hand so that a null read becomes a fresh UserConfig(). The default is not
     * stored, so each read of a missing value builds a new instance, and a change to that instance
     * is kept only if it is assigned back.
     */
    var userConfig: UserConfig
        get() = userConfigDelegate.getValue(this, PROPERTIES[54]) ?: UserConfig()
        set(value) = userConfigDelegate.setValue(this, PROPERTIES[54], value)
    /**
     * Same pattern with AndroidConfig(), using PROPERTIES[55], which is androidConfig's position
     * in the array.
     */
    var androidConfig: AndroidConfig
        get() = androidConfigDelegate.getValue(this, PROPERTIES[55]) ?: AndroidConfig()
        set(value) = androidConfigDelegate.setValue(this, PROPERTIES[55], value)
    var testServerHost: String? by testServerHostDelegate
    var appWidgetsConfigures: Map<String, List<WidgetConfigure>>? by appWidgetsConfiguresDelegate
    var appWidgetsDataSources: Map<String, List<WidgetDataSource>>? by appWidgetsDataSourcesDelegate

    /**
     * Every read and write in this object reaches the store through this reference, which is
     * KeyValueStore.
     */
    @JvmField
    val storage: KeyValueStore = KeyValueStore

    /**
     * Built lazily, on the first encrypted read or write; PreferenceCodec takes both the cipher
     * and the key's algorithm name from it.
     */
    @JvmField
    val cipherSpec: Lazy<CipherConfig.CipherSpec> = lazy { CipherConfig.CipherSpec(1, 3, 2) }
    // AES/CBC/PKCS5Padding with a 256-bit key and a 128-bit IV, both digests of the app id, so
    // every process of the app derives the same pair.
    @JvmField
    val cipherKey: Lazy<ByteArray> = lazy { MessageDigest.getInstance("SHA-256").digest("com.netease.qin".toByteArray()) }
    /**
     * Lazy, so each digest is computed once per process, on first use.
     */
    @JvmField
    val cipherIv: Lazy<ByteArray> = lazy { MessageDigest.getInstance("MD5").digest("com.netease.qin".toByteArray()) }

    /**
     * When no config is stored, each call returns a new Config without storing it.
     */
    val configOrDefault: Config
        get() = config ?: Config()

    /**
     * The first call loads the token from the store and decrypts it; later calls read memory.
     */
    fun hasToken(): Boolean = token != null

    /**
     * Returns true if the policy was never shown, or was shown before the time the config sets;
     * for example, shown at 1000 with showTimeMillis 2000 gives true.
     */
    fun shouldShowUSPP(): Boolean {
        val shownAt = showUSPPTimeMillis
        return shownAt == null || shownAt < androidConfig.privacyProtocolConfig.showTimeMillis
    }

    /**
     * Reads every preference once, so later reads on the main thread find them in memory.
     */
    fun preload() {
        // The cast holds because every entry is a var of this object. get() runs the property's
        // getter, so the store reads, decryption and inflation all happen on the thread that calls
        // preload.
        for (property in PROPERTIES) {
            (property as KMutableProperty0<*>).get()
        }
    }

    // Other spellings the callers use for the properties above.
    fun isUsppTimeExpired(): Boolean = shouldShowUSPP()
    /**
     * Same answer as hasToken: a stored token means the user is logged in.
     */
    fun isLoggedIn(): Boolean = hasToken()
    /**
     * A val named user2 would get the JVM getter getUser2, which clashes with the function below,
     * so its getter is renamed.
     */
    @get:JvmName("user2")
    val user2: User? get() = user
    fun getUser2(): User? = user
    /**
     * Renamed for the same reason: the getter would clash with getCurrentUser() below.
     */
    @get:JvmName("currentUser")
    val currentUser: User? get() = user
    fun getCurrentUser(): User? = user
    fun getCurrentChild2(): Child? = currentChild
    /**
     * Writing through this alias goes to token's delegate, with the same encryption and
     * synchronous write.
     */
    var token2: String?
        get() = token
        set(value) { token = value }
    var config2: Config?
        get() = config
        set(value) { config = value }
    val androidConfig2: AndroidConfig get() = androidConfig
    val userConfigOrDefault: UserConfig get() = userConfig
    var redBadgeMap2: Map<String, List<String>>?
        get() = redBadgeMap
        set(value) { redBadgeMap = value }
    var userChildMediaArrangeType2: Map<String, Map<String, String>>?
        get() = userChildMediaArrangeType
        set(value) { userChildMediaArrangeType = value }
    val newTimeCursorMap2: Map<String, String>? get() = newTimeCursorMap
    val appWidgetsConfigures2: Map<String, List<WidgetConfigure>>? get() = appWidgetsConfigures
    val userAccessPwd2: Map<String, String>? get() = userAccessPwd
    fun isNewUser2(): Boolean = isNewUser
    /**
     * The getter's default JVM name would be isVolumeConfiguration(), which clashes with the
     * function below, so both accessors are renamed.
     */
    @get:JvmName("isVolumeConfigurationProperty")
    @set:JvmName("setVolumeConfigurationProperty")
    var isVolumeConfiguration: Boolean
        get() = volumeConfiguration
        set(value) { volumeConfiguration = value }
    /**
     * These four functions all return volumeConfiguration.
     */
    fun isVolumeConfiguration(): Boolean = volumeConfiguration
    fun volumeConfigured(): Boolean = volumeConfiguration
    fun isVideoSoundEnabled(): Boolean = volumeConfiguration
    fun isUsingSplashScreen(): Boolean = usingSplashScreen
    val isQuickLocateDateSwitchGuide: Boolean get() = quickLocateDateSwitchGuide
    val isQuickLocateKeyWordSearchGuide: Boolean get() = quickLocateKeyWordSearchGuide
    val floatingWindowCloseTimes: Map<String, String>? get() = closedActivityFloatingWindowIds
    var mediaArrangeTypes: Map<String, String>?
        get() = userMediaArrangeType
        set(value) { userMediaArrangeType = value }

    // The accessor names the Kotlin callers also call as functions.
    @JvmName("getUserFunction")
    fun getUser(): User? = user
    @JvmName("setUserFunction")
    fun setUser(user: User?) { this.user = user }
    @JvmName("getCurrentChildFunction")
    fun getCurrentChild(): Child? = currentChild
    @JvmName("setCurrentChildFunction")
    fun setCurrentChild(child: Child?) { currentChild = child }
    @JvmName("setNewUserFunction")
    fun setNewUser(newUser: Boolean) { isNewUser = newUser }
    @JvmName("getTokenFunction")
    fun getToken(): String? = token
    @JvmName("getAndroidConfigFunction")
    fun getAndroidConfig(): AndroidConfig = androidConfig
    @JvmName("getAndroidConfig2Function")
    fun getAndroidConfig2(): AndroidConfig = androidConfig
    @JvmName("getConfigOrDefaultFunction")
    fun getConfigOrDefault(): Config = configOrDefault
    @JvmName("getUserConfigOrDefaultFunction")
    fun getUserConfigOrDefault(): UserConfig = userConfig
    @JvmName("getNewTimeCursorMap2Function")
    fun getNewTimeCursorMap2(): Map<String, String>? = newTimeCursorMap
    @JvmName("setNewTimeCursorMapFunction")
    fun setNewTimeCursorMap(map: Map<String, String>?) { newTimeCursorMap = map }
    @JvmName("setRedBadgeMapFunction")
    fun setRedBadgeMap(map: Map<String, List<String>>?) { redBadgeMap = map }
    @JvmName("setSupportedSplashScreenChildIdsFunction")
    fun setSupportedSplashScreenChildIds(map: Map<String, List<String>>?) { supportedSplashScreenChildIds = map }
    /**
     * The same object as storage.
     */
    @JvmField
    val keyValueStore: KeyValueStore = storage
    /**
     * The same array as PROPERTIES, so the same ordering rule holds.
     */
    @JvmField
    val delegatedProperties: Array<KProperty<*>> = PROPERTIES

    /**
     * Base class for the Boolean delegates, whose cache is a SettingBooleanProperty built around
     * this delegate. Bit 1 of mask forces background writes whatever syncWrite says;
     * BooleanPreference passes 3, so its writes go to the background thread.
     */
    abstract class SimplePreferenceDelegate<T>(syncWrite: Boolean, onChanged: ((T, T) -> Unit)?, mask: Int) {
        @JvmField
        val onChanged: ((T, T) -> Unit)? = null
        @JvmField
        val cache: CachedValue<Any?> = SettingBooleanProperty(
            @Suppress("UNCHECKED_CAST") (this as SimplePreferenceDelegate<Any?>),
            if (mask and 1 != 0) false else syncWrite, null)

        /**
         * The value is read through getCached, which loads from the store on the first call only.
         */
        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): T = cache.getCached() as T

        /**
         * Memory changes first, then the value is persisted according to the cache's syncWrite.
         */
        operator fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: T) {
            CachedValue.update(cache, value)
        }
    }

    /**
     * Bit 1 of mask clears syncWrite and bit 2 drops the listener. The Long and Int delegates pass
     * 3, so they have both: background writes and no listener. ObjectPreference passes 1.
     */
    abstract class PreferenceDelegate<T>(syncWrite: Boolean, onChanged: ((T?, T?) -> Unit)?, mask: Int) {
        /**
         * Declared before cache, so the masked listener is already set when cache is built; if the
         * two fields swapped places, the cache would receive null.
         */
        @JvmField
        val onChanged: ((T?, T?) -> Unit)? = if (mask and 2 != 0) null else onChanged
        /**
         * Building the cache only stores references. readValue first runs on the first getCached,
         * after subclass fields such as keyGen and codec are set.
         */
        @JvmField
        val cache: CachedValue<T?> = PreferenceDelegateCache(this, if (mask and 1 != 0) false else syncWrite, this.onChanged)

        /**
         * Returns null for a missing or unreadable entry; the cache then keeps null as a loaded
         * value.
         */
        abstract fun readValue(): T?

        abstract fun writeValue(value: T?)

        operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): T? = cache.getCached()

        /**
         * Delegates to CachedValue.update, which changes memory before persisting.
         */
        operator fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: T?) {
            CachedValue.update(cache, value)
        }
    }

    /**
     * The cache of a PreferenceDelegate: it loads and stores through the delegate itself.
     */
    class PreferenceDelegateCache<T>(private val delegate: PreferenceDelegate<T>, syncWrite: Boolean,
                                     onChanged: ((T?, T?) -> Unit)?) : CachedValue<T?>(syncWrite, onChanged) {
        /**
         * Loading the cache is the delegate's readValue, so each subclass decides how its text
         * becomes a value.
         */
        override fun computeValue(): T? = delegate.readValue()

        /**
         * Storing is the delegate's writeValue; it runs on the caller's thread or on the write
         * thread, depending on syncWrite.
         */
        override fun storeValue(value: T?) = delegate.writeValue(value)
    }

    /**
     * Holds a string preference's key and codec flags; the cache built here is handed this spec.
     */
    open class StringPreferenceSpec(
        @JvmField val key: String,
        compressed: Boolean,
        encrypted: Boolean,
        syncWrite: Boolean,
        @JvmField val onChanged: ((String?, String?) -> Unit)?,
    ) {
        /**
         * PreferenceCodec takes compressed first and encrypted second, the same order as this
         * constructor.
         */
        @JvmField
        val codec = PreferenceCodec(compressed, encrypted)
        /**
         * Initialized after codec, so the codec already exists when the cache is handed this spec.
         */
        @JvmField
        val delegate: CachedValue<String?> = CacheEntryProperty(syncWrite, this, onChanged)
    }

    /**
     * The String delegate; reads and writes go to the CacheEntryProperty held in delegate.
     */
    class StringPreference : StringPreferenceSpec {
        constructor(key: String, compressed: Boolean, encrypted: Boolean, syncWrite: Boolean,
                    onChanged: ((String?, String?) -> Unit)?) : super(key, compressed, encrypted, syncWrite, onChanged)

        /**
         * A set mask bit turns a flag off: 2 clears compressed, 4 clears encrypted, 8 clears
         * syncWrite. This constructor always passes a null listener.
         */
        constructor(key: String, compressed: Boolean, encrypted: Boolean, syncWrite: Boolean,
                    onChanged: ((String?, String?) -> Unit)?, mask: Int) : super(key,
            if (mask and 2 != 0) false else compressed, if (mask and 4 != 0) false else encrypted,
            if (mask and 8 != 0) false else syncWrite, null)

        /**
         * The first call loads the value; later calls return the cached string.
         */
        operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): String? = delegate.getCached()

        operator fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: String?) {
            CachedValue.update(delegate, value)
        }
    }

    /**
     * Stored as decimal text directly through readStored and writeStored, with no PreferenceCodec
     * step.
     */
    class LongPreference(@JvmField val key: String) : PreferenceDelegate<Long>(false, null, 3) {
        /**
         * Text that is not a number, such as "12a", reads as null, the same as a missing key.
         */
        override fun readValue(): Long? = readStored(AppPreferences, key)?.toLongOrNull()

        /**
         * A null value is turned into a null string, which writeStored turns into a removal.
         */
        override fun writeValue(value: Long?) = writeStored(AppPreferences, key, value?.toString())
    }

    /**
     * Same scheme as LongPreference, with Int parsing.
     */
    class IntPreference(@JvmField val key: String) : PreferenceDelegate<Int>(false, null, 3) {
        override fun readValue(): Int? = readStored(AppPreferences, key)?.toIntOrNull()

        override fun writeValue(value: Int?) = writeStored(AppPreferences, key, value?.toString())
    }

    class BooleanPreference(@JvmField val key: String, @JvmField val defaultValue: Boolean) :
        SimplePreferenceDelegate<Boolean>(false, null, 3)

    /**
     * The argument order is encrypted, then compressed, the reverse of PreferenceCodec's
     * constructor. For example, userDelegate (true, false) is encrypted only, configDelegate
     * (false, true) is compressed only, and childrenDelegate (true, true) is both.
     */
    class ObjectPreference<T>(
        @JvmField val keyGen: () -> String,
        encrypted: Boolean,
        compressed: Boolean,
        @JvmField val encode: (T) -> String,
        @JvmField val decode: (String) -> T?,
    ) : PreferenceDelegate<T>(false, null, 1) {
        /**
         * The codec's parameters are (compressed, encrypted), so the two flags are passed here in
         * the order its constructor expects.
         */
        @JvmField
        val codec = PreferenceCodec(compressed, encrypted)

        override fun readValue(): T? {
            // A missing key returns null without calling decode.
            val stored = codec.read(keyGen.invoke()) ?: return null
            return decode.invoke(stored)
        }

        override fun writeValue(value: T?) {
            // A null value removes the key, and the next read returns null.
            codec.write(keyGen.invoke(), if (value != null) encode.invoke(value) else null)
        }
    }

    /**
     * Turns a preference's text into its stored form and back. On write the text is deflated and
     * Base64 encoded if compressed is set, then salted and encrypted if encrypted is set; read
     * runs the steps in reverse.
     */
    class PreferenceCodec(@JvmField val compressed: Boolean, @JvmField val encrypted: Boolean) {
        fun read(key: String): String? {
            var stored: String? = readStored(AppPreferences, key) ?: return null
            if (encrypted) {
                // The padding was stripped on write, so restore it before decoding
                val remainder = stored!!.length % 4
                // Base64 text has length 0, 2 or 3 modulo 4 once padding is stripped. A 16-byte
                // cipher text is 24 characters with "==", stored as 22, and 22 % 4 = 2 restores
                // "=="; 32 bytes is 44 characters, stored as 43, and 43 % 4 = 3 restores "=". A
                // length that is 1 modulo 4 cannot be valid and becomes null.
                stored = when (remainder) {
                    0 -> stored
                    2 -> "$stored=="
                    3 -> "$stored="
                    else -> null
                }
                if (stored != null) {
                    val encryptedBytes: ByteArray? = try {
                        // Flags 10 are Android's URL_SAFE | NO_WRAP, matching the URL-safe
                        // encoding the write side uses.
                        Base64.decode(stored, 10)
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        null
                    }
                    // Cleared here, so any failure below leaves null, and the value reads as
                    // missing.
                    stored = null
                    if (encryptedBytes != null) {
                        val spec = cipherSpec.value
                        val decrypted: ByteArray? = try {
                            val cipher = spec.createCipher()
                            // Uses the same spec, key and IV as the write side.
                            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(cipherKey.value, spec.algorithm),
                                IvParameterSpec(cipherIv.value))
                            cipher.doFinal(encryptedBytes)
                        } catch (e: InvalidKeyException) {
                            // an undecryptable value is treated as missing
                            null
                        } catch (e: InvalidAlgorithmParameterException) {
                            null
                        } catch (e: BadPaddingException) {
                            null
                        } catch (e: IllegalBlockSizeException) {
                            null
                        }
                        // the first 32 bytes are the random hex salt
                        if (decrypted != null && decrypted.size >= 32) {
                            // For example, stored text "abc" decrypts to 35 bytes, and bytes 32 to
                            // 34 give "abc"; fewer than 32 bytes leave stored null.
                            stored = String(decrypted, 32, decrypted.size - 32, Charsets.UTF_8)
                        }
                    }
                }
            }
            // Decryption is done before inflating because write compresses before it encrypts; a
            // failed decryption returns null here.
            if (!compressed || stored == null) {
                return stored
            }
            val deflated: ByteArray = try {
                Base64.decode(stored, 10)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                return null
            }
            // Write stores "" for an empty input, so this returns "" rather than null.
            if (deflated.isEmpty()) {
                return ""
            }
            val inflater = Inflater()
            inflater.setInput(deflated)
            val stream = ByteArrayOutputStream(deflated.size)
            val buffer = ByteArray(512)
            return try {
                while (!inflater.finished()) {
                    // Inflates in 512-byte chunks until the end of the deflate stream.
                    stream.write(buffer, 0, inflater.inflate(buffer))
                }
                stream.close()
                // The inflated bytes are the UTF-8 text that write compressed.
                String(stream.toByteArray(), Charsets.UTF_8)
            } catch (e: DataFormatException) {
                e.printStackTrace()
                // Corrupt deflate data reads as a missing value.
                null
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        fun write(key: String, value: String?) {
            // A null value is removed directly, without the comparison that writeStored makes.
            if (value == null) {
                storage.remove(key)
                return
            }
            var result: String = value
            // Compression comes first, so the encryption step below wraps the Base64 of the
            // deflated bytes.
            if (compressed) {
                val bytes = value.toByteArray(Charsets.UTF_8)
                var deflated: ByteArray?
                if (bytes.isEmpty()) {
                    // An empty string deflates to nothing and is stored as "", which read returns
                    // as "".
                    deflated = ByteArray(0)
                } else {
                    // -1 is Deflater's default compression level.
                    val deflater = Deflater(-1)
                    deflater.setInput(bytes)
                    val stream = ByteArrayOutputStream(bytes.size)
                    // finish() is called before the loop so that deflate flushes all the input and
                    // finished() eventually turns true.
                    deflater.finish()
                    val buffer = ByteArray(512)
                    while (!deflater.finished()) {
                        stream.write(buffer, 0, deflater.deflate(buffer))
                    }
                    deflated = try {
                        stream.close()
                        stream.toByteArray()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }
                }
                // A null or empty deflate result is stored as "".
                result = if (deflated == null || deflated.isEmpty()) "" else ByteEncodings.toBase64UrlSafe(deflated)
            }
            var encryptedValue: String? = null
            if (encrypted) {
                // a random salt is prepended so equal values give different cipher texts
                val salt = ByteArray(16)
                // 16 random bytes become 32 hex characters, which are the 32 bytes that read skips
                // after decrypting.
                ByteEncodings.SECURE_RANDOM.nextBytes(salt)
                val saltHex = ByteEncodings.toHexString(salt)
                val spec = cipherSpec.value
                // The salt comes before the text, so read can drop a fixed 32 bytes.
                val bytes = (saltHex + result).toByteArray(Charsets.UTF_8)
                val encryptedBytes: ByteArray? = try {
                    val cipher = spec.createCipher()
                    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(cipherKey.value, spec.algorithm),
                        IvParameterSpec(cipherIv.value))
                    cipher.doFinal(bytes)
                } catch (e: InvalidKeyException) {
                    // a value that cannot be encrypted is removed instead
                    null
                } catch (e: InvalidAlgorithmParameterException) {
                    null
                } catch (e: BadPaddingException) {
                    null
                } catch (e: IllegalBlockSizeException) {
                    null
                }
                if (encryptedBytes != null) {
                    encryptedValue = ByteEncodings.toBase64UrlSafe(encryptedBytes)
                    // The padding is cut here and restored on read from the length modulo 4.
                    val paddingStart = encryptedValue.indexOf('=')
                    if (paddingStart >= 0) {
                        encryptedValue = encryptedValue.substring(0, paddingStart)
                    }
                }
                // A null encryptedValue, from a failed encryption, removes the key through
                // writeStored.
                writeStored(AppPreferences, key, encryptedValue)
                return
            }
            // This path is reached only when encrypted is unset; the value is stored as plain or
            // compressed text.
            writeStored(AppPreferences, key, result)
        }
    }

    @JvmStatic
    fun readStored(preferences: AppPreferences, key: String): String? = storage.get(key)

    /**
     * Reads the current value first, so an unchanged value causes no put or remove; null removes
     * the key.
     */
    @JvmStatic
    fun writeStored(preferences: AppPreferences, key: String, value: String?) {
        val store = storage
        if (store.get(key) != value) {
            if (value == null) {
                store.remove(key)
            } else {
                store.put(key, value)
            }
        }
    }

    /**
     * loaded tells "not read yet" apart from a stored null, so a missing key is read from the
     * store once and not on every access.
     */
    abstract class CachedValue<T>(@JvmField val syncWrite: Boolean, @JvmField val onChanged: ((T, T) -> Unit)?) {
        @JvmField
        var loaded = false
        @JvmField
        var value: T? = null

        @Suppress("UNCHECKED_CAST")
        fun getCached(): T {
            // Double-checked: after the first load, reads skip the lock. The lock is on this cache
            // alone, so different preferences can load at the same time.
            if (!loaded) {
                synchronized(this) {
                    if (!loaded) {
                        value = computeValue()
                        loaded = true
                    }
                }
            }
            // For a nullable T, a missing entry returns null.
            return value as T
        }

        abstract fun computeValue(): T

        abstract fun storeValue(value: T)

        companion object {
            // A single thread runs background writes one at a time in the order they were
            // launched, so the last value set is the one left in the store.
            private val writeDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

            /**
             * The in-memory value changes before anything is persisted, so getCached() returns
             * the new value at once.
             */
            @JvmStatic
            @Suppress("UNCHECKED_CAST")
            fun <T> update(cachedValue: CachedValue<T>, value: T) {
                // update does not load first, so if the value was never read, the listener
                // receives null as the old value even when the store holds one.
                val oldValue = cachedValue.value
                cachedValue.value = value
                cachedValue.loaded = true
                // A synchronous store completes before the listener runs. Otherwise persisting is
                // handed to a background coroutine.
                if (cachedValue.syncWrite) {
                    // Runs on the caller's thread, so the store already holds the value when
                    // update returns.
                    cachedValue.storeValue(value)
                } else {
                    // The coroutine captures this value; until it runs, the store holds the
                    // previous value while getCached already returns the new one.
                    GlobalScope.launch(writeDispatcher) { cachedValue.storeValue(value) }
                }
                // For background writes, the listener may run before the value is persisted.
                cachedValue.onChanged?.invoke(oldValue as T, value)
            }
        }
    }
}
