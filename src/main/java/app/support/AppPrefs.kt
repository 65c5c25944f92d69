/*
 * Wraps one SharedPreferences with typed getter and setter pairs, each bound to a fixed string
 * key. Each getter supplies its own default when the key is absent. Most setters write through the
 * KTX edit block, which applies asynchronously. setVersionData commits synchronously, and several
 * setters return their editor after applying it. The property forms near the end delegate to the
 * same pairs, so both styles read and write the same stored values.
 */
package app.support

import android.content.SharedPreferences
import androidx.core.content.edit
import io.ixrefen.app.utils.location.LocationServiceInterface
import io.ixrefen.app.utils.location.LocationUpdateRate

/**
 * All state lives in the injected SharedPreferences; instances built on the same preferences file
 * see each other's writes.
 */
class AppPrefs(private val sharedPreferences: SharedPreferences) : LocationServiceInterface, com.mapbox.android.core.location.LocationEngineCallback<com.mapbox.android.core.location.LocationEngineResult> {

    companion object

    /**
     * The KTX edit block defaults to apply(), so the new value is visible in memory at once and
     * reaches disk in the background.
     */
    fun setAccessToken(value: String) {
        sharedPreferences.edit {
            putString("ACCESS_TOKEN", value)
        }
    }

    /**
     * Returns an empty string when no token has been stored, so callers must treat "" as absent.
     */
    fun getAccessToken() : String = sharedPreferences.getString("ACCESS_TOKEN", "") ?: ""

    fun setRefreshTokenDvd(value: String) {
        sharedPreferences.edit {
            putString("REFRESH_TOKEN_DVD", value)
        }
    }

    fun getRefreshTokenDvd() : String = sharedPreferences.getString("REFRESH_TOKEN_DVD", "") ?: ""

    fun setAccessTokenDvd(value: String) {
        sharedPreferences.edit {
            putString("ACCESS_TOKEN_DVD", value)
        }
    }

    fun getAccessTokenDvd() : String = sharedPreferences.getString("ACCESS_TOKEN_DVD", "") ?: ""

    fun setReadTerm(isRead: Boolean) {
        sharedPreferences.edit {
            putBoolean("READ_TERM", isRead)
        }
    }

    /**
     * Stays false until setReadTerm(true) is called.
     */
    fun isReadTerm() : Boolean = sharedPreferences.getBoolean("READ_TERM", false)

    fun setLanguage(value: String) {
        sharedPreferences.edit { putString("LANGUAGE", value) }
    }

    /**
     * Falls back to "vi" both when the key is absent and when the stored read yields null.
     */
    fun getLanguage() : String = sharedPreferences.getString("LANGUAGE", "vi") ?: "vi"

    fun setTraccarCookie(value: String) {
        sharedPreferences.edit {
            putString("COOKIE_TRACCAR", value)
        }
    }

    fun getTraccarCookie() : String = sharedPreferences.getString("COOKIE_TRACCAR", "") ?: ""

    /**
     * The editor has already been applied; later changes made through the returned editor are not
     * saved unless the caller applies or commits again.
     */
    fun setRegistedTraccar(isRegisted: Boolean): SharedPreferences.Editor {
        val editor = sharedPreferences.edit()
        editor.putBoolean(
            "IS_REGISTED_TRACCAR",
            isRegisted
        ).apply()
        return editor
    }

    fun isRegistedTraccar(): Boolean {
        return sharedPreferences.getBoolean("IS_REGISTED_TRACCAR", false)
    }


    fun setOnline(status: Boolean) {
        sharedPreferences.edit {
            putBoolean("ONLINE", status)
        }
    }

    /**
     * Unlike most flags here, ONLINE defaults to true when never set.
     */
    fun isOnline() : Boolean = sharedPreferences.getBoolean("ONLINE", true)

    fun setBubble(bubble: Boolean) {
        sharedPreferences.edit {
            putBoolean("BUBBLE", bubble)
        }
    }

    fun isBubbleEnabled() : Boolean = sharedPreferences.getBoolean("BUBBLE", false)

    fun setPip(isPip: Boolean) {
        sharedPreferences.edit {
            putBoolean("PIP", isPip)
        }
    }

    fun isPip() : Boolean = sharedPreferences.getBoolean("PIP", false)

    fun setTest(isTest: Boolean) {
        sharedPreferences.edit {
            putBoolean("TEST", isTest)
        }
    }

    fun isTest() : Boolean = sharedPreferences.getBoolean("TEST", false)

    fun setLog(saveLog: Boolean) {
        sharedPreferences.edit {
            putBoolean("LOG", saveLog)
        }
    }

    /**
     * LOG defaults to true, so logging is on until setLog(false) is called.
     */
    fun isLogEnabled() : Boolean = sharedPreferences.getBoolean("LOG", true)


    fun setMapZoom(mapZoom: Float) {
        sharedPreferences.edit {
            putFloat(
                "MAP_ZOOM",
                mapZoom
            )
        }
    }

    /**
     * Stored as a float; reads 15.0f until setMapZoom is called.
     */
    fun getMapZoom() : Float = sharedPreferences.getFloat("MAP_ZOOM", 15.0f)

    fun setBuilding3D(use3DBuilding: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "BUILDING_3D",
                use3DBuilding
            )
        }
    }

    fun isBuilding3D() : Boolean = sharedPreferences.getBoolean("BUILDING_3D", true)

    fun setMapTilt(tilt: Int) {
        sharedPreferences.edit {
            putInt("MAP_TILT", tilt)
        }
    }

    /**
     * Reads 60 until setMapTilt is called.
     */
    fun getMapTilt() : Int = sharedPreferences.getInt("MAP_TILT", 60)

    fun setSoundMode(value: AudioStream) {
        sharedPreferences.edit {
            putString(
                "MODE_SOUND_STREAM",
                value.toString()
            )
        }
    }

    /**
     * Reads MUSIC when the key is absent. The value round-trips only while each AudioStream
     * constant's toString returns a name that valueOf accepts; any other stored string makes
     * valueOf throw IllegalArgumentException.
     */
    fun getSoundMode() : AudioStream = AudioStream.valueOf(sharedPreferences.getString("MODE_SOUND_STREAM", AudioStream.MUSIC.toString()) ?:
    AudioMode.VOICE.toString())

    fun setVolume(volume: Int) {
        sharedPreferences.edit { putInt("VOLUME", volume) }
    }

    /**
     * Reads 5 until setVolume is called.
     */
    fun getVolume(): Int = sharedPreferences.getInt("VOLUME", 5)

    fun setStyleIcon(value: MapProvider) {
        sharedPreferences.edit {
            putString(
                "STYLE_ICON_NAVI",
                value.toString()
            )
        }
    }

    fun getStyleIcon() : MapProvider {
        val pinStyle =
            sharedPreferences.getString("STYLE_ICON_NAVI", MapProvider.DEFAULT.toString())
                ?: MapProvider.DEFAULT.toString()
        // Throws IllegalArgumentException if the stored string matches no MapProvider constant.
        return MapProvider.valueOf(pinStyle)
    }

    fun setMockLocation(mockLocation: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "MOCK_LOCATION",
                mockLocation
            )
        }
    }

    fun isMockLocation() : Boolean = sharedPreferences.getBoolean("MOCK_LOCATION", false)

    /**
     * Like setRegistedTraccar, this applies the change before returning the editor.
     */
    fun setOnArrowRoute(onArrowRoute: Boolean): SharedPreferences.Editor {
        val editor = sharedPreferences.edit()
        editor.putBoolean("IS_ON_ARROW_ROUTE", onArrowRoute).apply()
        return editor
    }

    fun isOnArrowRoute() : Boolean = sharedPreferences.getBoolean("IS_ON_ARROW_ROUTE", false)

    fun setOnSkyway(onSkyway: Boolean): SharedPreferences.Editor {
        val editor = sharedPreferences.edit()
        editor.putBoolean("IS_ON_SKYWAY", onSkyway).apply()
        return editor
    }

    fun isOnSkyway() : Boolean = sharedPreferences.getBoolean("IS_ON_SKYWAY", false)

    fun setPopupTraffic(popup: Boolean): SharedPreferences.Editor {
        val editor = sharedPreferences.edit()
        editor.putBoolean("IS_ON_POPUP_TRAFFIC", popup).apply()
        return editor
    }

    /**
     * Popup traffic defaults to on.
     */
    fun isPopupTraffic() : Boolean = sharedPreferences.getBoolean("IS_ON_POPUP_TRAFFIC", true)

    /**
     * commit() writes synchronously on the calling thread and returns true only if the value
     * reached storage, unlike the applying setters.
     */
    fun setVersionData(version: Int): Boolean {
        val editor = sharedPreferences.edit()
        editor.putInt("VERSION_DATA", version)
        return editor.commit()
    }

    /**
     * SettingsFragment shows this value in its version label; it is 0 until set.
     */
    fun getVersionData() : Int = sharedPreferences.getInt("VERSION_DATA", 0)

    fun setPopupInstruction(popupInstruction: Boolean): SharedPreferences.Editor {
        val editor = sharedPreferences.edit()
        editor.putBoolean("POPUP_INSTRUCTION", popupInstruction).apply()
        return editor
    }

    fun isPopupInstruction() : Boolean = sharedPreferences.getBoolean("POPUP_INSTRUCTION", true)

    fun setPenaltySpeedMax(maxSpeed: Int) {
        sharedPreferences.edit { putInt("PENALTY_SPEED_MAX", maxSpeed) }
    }

    /**
     * Reads 0 until setPenaltySpeedMax is called.
     */
    fun getPenaltySpeedMax() : Int = sharedPreferences.getInt("PENALTY_SPEED_MAX", 0)

    /**
     * The value is applied before the editor is returned.
     */
    fun setDownloadingVersion(version: Int): SharedPreferences.Editor {
        val editor = sharedPreferences.edit()
        editor.putInt("DOWNLOADING_VERSION", version).apply()
        return editor
    }

    fun getDownloadingVersion() : Int = sharedPreferences.getInt("DOWNLOADING_VERSION", 0)

    fun isCache(): Boolean = sharedPreferences.getBoolean("IS_CACHE", false)
    fun setCache(isCache: Boolean) {
        sharedPreferences.edit {
            putBoolean("IS_CACHE", isCache)
        }
    }

    /**
     * Scales limit by the stored percent and truncates toward zero. Example: limit 50.0 with rate
     * 105 gives 52.5, then 52. With the default rate of 0, the result is always 0.
     */
    fun calcPenaltySpeed(limit: Double): Int{
        return (limit * getSpeedRate() / 100).toInt()
    }

    fun setVoiceMode(modeVoice: AudioMode) {
        sharedPreferences.edit {
            putString(
                "MODE_VOICE",
                modeVoice.toString()
            )
        }
    }

    fun getVoiceMode() : AudioMode {
        val modeVoice =
            sharedPreferences.getString("MODE_VOICE", AudioMode.VOICE.toString())
                ?: AudioMode.VOICE.toString()
        // Throws IllegalArgumentException when the stored string names no AudioMode constant;
        // VOICE is used only when the key is absent.
        return AudioMode.valueOf(modeVoice)
    }

    /**
     * Stores the percent that calcPenaltySpeed multiplies by.
     */
    fun setSpeedRate(autoVolumeLevel: Int) {
        sharedPreferences.edit {
            putInt(
                "SPEED_RATE",
                autoVolumeLevel
            )
        }
    }

    fun getSpeedRate() : Int = sharedPreferences.getInt("SPEED_RATE", 0)

    fun setModeDisplay(mode: Int) {
        sharedPreferences.edit {
            putInt(
                "MODE_DISPLAY",
                mode
            )
        }
    }

    fun getModeDisplay() : Int = sharedPreferences.getInt("MODE_DISPLAY", 0)

    fun setReturnToCurrentLocation(timeout: Int) {
        sharedPreferences.edit {
            putInt(
                "RETURN_TO_CURRENT_LOCATION",
                timeout
            )
        }
    }

    /**
     * Reads 5 until setReturnToCurrentLocation is called.
     */
    fun getReturnToCurrentLocation() : Int = sharedPreferences.getInt("RETURN_TO_CURRENT_LOCATION", 5)


    // Property forms of the accessors above, as many callers write them.
    var accessToken: String
        /**
         * The JvmName renames are required because the default property getter and setter names
         * would clash on the JVM with the explicit getAccessToken and setAccessToken functions.
         */
        @JvmName("accessTokenProperty") get() = getAccessToken()
        @JvmName("accessTokenProperty") set(value) = setAccessToken(value)
    var accessTokenDvd: String
        @JvmName("accessTokenDvdProperty") get() = getAccessTokenDvd()
        @JvmName("accessTokenDvdProperty") set(value) = setAccessTokenDvd(value)
    var refreshTokenDvd: String
        @JvmName("refreshTokenDvdProperty") get() = getRefreshTokenDvd()
        @JvmName("refreshTokenDvdProperty") set(value) = setRefreshTokenDvd(value)
    var language: String
        @JvmName("languageProperty") get() = getLanguage()
        @JvmName("languageProperty") set(value) = setLanguage(value)
    /**
     * A Kotlin property may share the name isOnline with the function; the JvmName keeps their JVM
     * methods apart.
     */
    var isOnline: Boolean
        @JvmName("isOnlineProperty") get() = isOnline()
        @JvmName("isOnlineProperty") set(value) = setOnline(value)
    var voiceMode: AudioMode
        @JvmName("voiceModeProperty") get() = getVoiceMode()
        @JvmName("voiceModeProperty") set(value) = setVoiceMode(value)
    var penaltySpeedMax: Int
        @JvmName("penaltySpeedMaxProperty") get() = getPenaltySpeedMax()
        @JvmName("penaltySpeedMaxProperty") set(value) = setPenaltySpeedMax(value)

    override fun changeLocationUpdateRate(locationUpdateRate: LocationUpdateRate?) {

    }

    override fun startLocationUpdatesIfNeed() {

    }

    override fun release() {

    }

    override fun onSuccess(result: com.mapbox.android.core.location.LocationEngineResult?) {

    }

    override fun onFailure(exception: Exception) {

    }
}
