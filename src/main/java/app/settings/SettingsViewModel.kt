/*
 * Runs the settings screen, which has three sections of rows whose clicks and switch changes
 * become effects or background writes. initialState builds the sensitivity, main and about
 * sections from defaults. The init block starts LoadSettingsCollector after ads setup, and starts
 * CombineSettingsCollector alongside it. Switch rows carry SettingsCallback instances whose ids
 * choose the write. Slider results return as SettingsSheetResult events through onEvent, which
 * launches DispatchSettingUpdate. SettingsItemsRenderer reads these item lists by index, so the
 * order of the rows matters.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.ads.AdsSettingsManager
import app.feed.state.AutoChangeScheduler
import app.config.RemoteConfig
import mvi.MviViewModel
import wallpaper.share.WallpaperSharer
import app.settings2.SettingsStore
import kotlinx.coroutines.launch
import resources.StringResources

class SettingsViewModel(
    appVersion: String,
    val prefs: RemoteConfig,
    val navigator: SettingsStore,
    val analytics: AutoChangeScheduler,
    val billing: WallpaperSharer,
    val adsRepository: AdsSettingsManager,
) : MviViewModel<SettingsState, UiEvent, UiEffect>() {

    /**
     * Fixed about section, built once at construction and reused by initialState. Each URL is read
     * from prefs when the row's action runs, not when the list is built. The privacy and about-us
     * rows have no subtitle. The version row carries appVersion as its value and has an empty
     * action.
     */
    val state = SettingsSection(
        header = StringResources.aboutSectionHeader,
        items = listOf(
            NormalSettingsItem(
                key = SettingKey.FEEDBACK, label = StringResources.feedbackTitle,
                subtitle = StringResources.feedbackSubtitle,
                action = { sendEffect { OpenUrl(prefs.feedbackUrl) } }
            ),
            NormalSettingsItem(
                key = SettingKey.COMMUNITY, label = StringResources.communityTitle,
                subtitle = StringResources.communitySubtitle,
                action = { sendEffect { OpenUrl(prefs.communityUrl) } }
            ),
            NormalSettingsItem(
                key = SettingKey.TUTORIALS, label = StringResources.tutorialsTitle,
                subtitle = StringResources.tutorialsSubtitle,
                action = { sendEffect { OpenUrl(prefs.tutorialsUrl) } }
            ),
            NormalSettingsItem(
                key = SettingKey.PRIVACY_POLICY, label = StringResources.privacyPolicyTitle,
                action = { sendEffect { OpenUrl(prefs.privacyPolicyUrl) } }
            ),
            NormalSettingsItem(
                key = SettingKey.ABOUT_US, label = StringResources.aboutUsTitle,
                action = { sendEffect { OpenUrl(prefs.aboutUsUrl) } }
            ),
            NormalSettingsItem(
                key = SettingKey.APP_VERSION, label = StringResources.appVersionTitle,
                subtitle = StringResources.appVersionSubtitle, value = appVersion,
                action = {}
            ),
        ),
    )

    /**
     * The properties above, including state, are initialised before this block runs, because
     * Kotlin runs initialisers in declaration order.
     */
    init {
        // Loading starts only after initializeAds returns, because both calls run in order inside
        // this one coroutine.
        viewModelScope.launch {
            adsRepository.initializeAds()
            LoadSettingsCollector(this@SettingsViewModel)()
        }
        // Runs independently of the first coroutine. Both coroutines are cancelled when the view
        // model is cleared.
        viewModelScope.launch { CombineSettingsCollector(this@SettingsViewModel)() }
    }

    /**
     * With these defaults, both null slider values make hasValue false. showAds false leaves out
     * the personalised-ads row, so the main section starts with five items.
     */
    override fun initialState(): SettingsState =
        SettingsState(
            sections = listOf(
                buildSensitivitySection(
                    disableScroll = true,
                    zoomOnUnlock = true,
                    zoomAnimation = false,
                    doubleTap = true,
                    autoChange = true,
                    autoChangeInterval = null,
                    sensitivity = null,
                ),
                buildMainSection(
                    showAds = false,
                    notificationsOn = true,
                    darkModeOn = false
                ),
                state,
            ),
        )

    /**
     * Events of any other type do nothing here.
     */
    override fun onEvent(event: UiEvent) {
        when (event) {
            SettingsDismiss -> sendEffect { Dismiss }
            is SettingsSheetResult -> {
                // A SettingsSheetResult comes from a SettingsCallback with id 0 that wraps a
                // SliderSheetResult.
                viewModelScope.launch { DispatchSettingUpdate(event, this@SettingsViewModel)() }
            }
        }
    }

    /**
     * The personalised-ads row is present only when showAds is true. With that row the
     * notifications switch sits at index 2, and without it at index 1.
     */
    fun buildMainSection(
        showAds: Boolean,
        notificationsOn: Boolean,
        darkModeOn: Boolean,
    ) = SettingsSection(
        header = StringResources.mainSectionHeader,
        items = buildList {
            add(
                NormalSettingsItem(
                    key = SettingKey.BATTERY_OPTIMISATION, label = StringResources.batteryOptimisationTitle,
                    subtitle = StringResources.batteryOptimisationSubtitle,
                    action = { sendEffect { BatteryOptimisationRequested } }
                )
            )
            // The effect carries the same adsRepository instance that the init block initialised.
            if (showAds) add(
                NormalSettingsItem(
                    key = SettingKey.PERSONALISED_ADS, label = StringResources.personalisedAdsTitle,
                    subtitle = StringResources.personalisedAdsSubtitle,
                    action = { sendEffect { ShowPersonalisationOptions(adsRepository) } }
                )
            )
            // Inside buildList, this refers to the mutable list, so the callback names the view
            // model explicitly. Id 6 routes to navigator.setNotifications.
            add(
                SwitchSettingsItem(
                    key = SettingKey.NOTIFICATIONS, enabled = notificationsOn,
                    label = StringResources.notificationsTitle, subtitle = StringResources.notificationsSubtitle,
                    onChange = SettingsCallback(this@SettingsViewModel, 6)
                )
            )
            // Id 7 falls to SettingsCallback's else branch, which calls navigator.setDarkMode.
            add(
                SwitchSettingsItem(
                    key = SettingKey.DARK_MODE, enabled = darkModeOn,
                    label = StringResources.darkModeTitle, subtitle = StringResources.darkModeSubtitle,
                    onChange = SettingsCallback(this@SettingsViewModel, 7)
                )
            )
            // The rate and share rows only emit effects and change no state here.
            add(
                NormalSettingsItem(
                    key = SettingKey.RATE_US, label = StringResources.rateUsTitle,
                    subtitle = StringResources.rateUsSubtitle,
                    action = { sendEffect { RateAppRequested } }
                )
            )
            add(
                NormalSettingsItem(
                    key = SettingKey.SHARE, label = StringResources.shareTitle,
                    subtitle = StringResources.shareSubtitle,
                    action = { sendEffect { ShareAppRequested } }
                )
            )
        },
    )

    /**
     * Always returns seven rows. Ids 1 to 5 map in order to ApplyToggleA through ApplyToggleE:
     * disable scroll, zoom on unlock, zoom animation, double tap and auto change. The interval row
     * has a value only when auto change is on and an interval exists, so autoChange false with an
     * interval of 30 gives hasValue false. Each slider row passes its current value, which may be
     * null, to ShowSliderSheet.
     */
    fun buildSensitivitySection(
        disableScroll: Boolean,
        zoomOnUnlock: Boolean,
        zoomAnimation: Boolean,
        doubleTap: Boolean,
        autoChange: Boolean,
        autoChangeInterval: Int?,
        sensitivity: Int?,
    ) = SettingsSection(
        header = StringResources.sensitivitySectionHeader,
        items = listOf(
            NormalSettingsItem(
                key = SettingKey.SENSITIVITY, label = StringResources.sensitivityTitle,
                subtitle = StringResources.sensitivitySubtitle,
                hasValue = sensitivity != null,
                action = { sendEffect { ShowSliderSheet(SettingKey.SENSITIVITY, sensitivity) } },
            ),
            SwitchSettingsItem(
                key = SettingKey.DISABLE_SCROLL, enabled = disableScroll,
                label = StringResources.disableScrollTitle, subtitle = StringResources.disableScrollSubtitle,
                onChange = SettingsCallback(this, 1)
            ),
            SwitchSettingsItem(
                key = SettingKey.ZOOM_ON_UNLOCK, enabled = zoomOnUnlock,
                label = StringResources.zoomOnUnlockTitle, subtitle = StringResources.zoomOnUnlockSubtitle,
                onChange = SettingsCallback(this, 2)
            ),
            SwitchSettingsItem(
                key = SettingKey.ZOOM_ANIMATION, enabled = zoomAnimation,
                label = StringResources.zoomAnimationTitle, subtitle = StringResources.zoomAnimationSubtitle,
                onChange = SettingsCallback(this, 3)
            ),
            SwitchSettingsItem(
                key = SettingKey.DOUBLE_TAP_TO_CHANGE, enabled = doubleTap,
                label = StringResources.doubleTapTitle, subtitle = StringResources.doubleTapSubtitle,
                onChange = SettingsCallback(this, 4)
            ),
            SwitchSettingsItem(
                key = SettingKey.AUTO_CHANGE, enabled = autoChange,
                label = StringResources.autoChangeTitle, subtitle = StringResources.autoChangeSubtitle,
                onChange = SettingsCallback(this, 5)
            ),
            NormalSettingsItem(
                key = SettingKey.AUTO_CHANGE_INTERVAL, label = StringResources.autoChangeIntervalTitle,
                subtitle = StringResources.autoChangeIntervalSubtitle,
                hasValue = autoChange && autoChangeInterval != null,
                action = { sendEffect { ShowSliderSheet(SettingKey.AUTO_CHANGE_INTERVAL, autoChangeInterval) } },
            ),
        ),
    )
}
