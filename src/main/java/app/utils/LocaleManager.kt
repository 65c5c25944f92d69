/*
 * Manages the app's display language and fills views from resources. loadLocale builds the
 * AppPrefs holder from the "DATA_STORE" preferences and applies the saved language. setLanguage
 * can save through that holder, so loadLocale must run first when saving, or the lateinit field
 * throws. localizeViews walks a view tree and sets text, hints and images from resource names
 * given in view tags.
 */
package app.utils

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.di.R
import app.support.AppPrefs
import java.util.Locale
import java.util.regex.Pattern

object LocaleManager {
    /**
     * Set only by loadLocale; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPrefManager: AppPrefs

    // Applies the resource named by each view's "type/name" tag to that view.
    @JvmStatic
    fun localizeViews(layout: ViewGroup, context: Context) {
        // Depth-first: nested ViewGroups are recursed into, and only leaf views are checked for
        // tags.
        for (i in 0..<layout.childCount) {
            val v: View = layout.getChildAt(i)
            if (v is ViewGroup) {
                localizeViews(v, context)
            } else {
                if (v.tag != null) {
                    // The first group is greedy, so the split is at the last slash: "string/title"
                    // gives type "string" and name "title", while "a/b/c" gives type "a/b" and
                    // name "c".
                    val pattern = Pattern.compile("(.*)\\/(.*)")
                    val matcher = pattern.matcher(v.tag.toString())

                    if (matcher.find()) {
                        val type = matcher.group(1)
                        val item = matcher.group(2)
                        val idValue =
                            context.resources.getIdentifier(item, type, context.packageName)

                        // For drawable tags, or any type other than string, str stays empty, so a
                        // text view with such a tag gets its text or hint cleared.
                        var str: String? = ""
                        var drawable: Drawable? = null
                        if (type == "string") {
                            str = context.resources.getString(idValue)
                        } else if (type == "drawable") {
                            drawable =
                                ContextCompat.getDrawable(context, idValue)
                        }

                        Log.e("stringValue ", str!!)
                        // EditText is tested first because it is itself a TextView; Button and
                        // CheckBox also extend TextView, which makes the cast below hold.
                        if (v is EditText) {
                            v.setHint(str)
                        } else if (v is TextView || v is Button || v is CheckBox) {
                            (v as TextView).setText(str)
                        } else if (v is ImageView && drawable != null) {
                            v.setImageDrawable(drawable)
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun setLanguage(
        context: Context,
        langCode: String?,
        isSaveCache: Boolean
    ): Context {
        if (isSaveCache) {
            // A null code is both stored and applied as "vi".
            sharedPrefManager.language = langCode ?: "vi"
        }

        return updateLocale(context, langCode ?: "vi")
    }

    /**
     * Mutates the resources' existing configuration in place and returns the same Context, not a
     * new one.
     */
    private fun updateLocale(c: Context, localeCode: String?): Context {
        val locale = Locale(localeCode)
        Locale.setDefault(locale)
        val res = c.resources
        val config = res.configuration
        config.locale = locale
        config.setLayoutDirection(locale)
        res.updateConfiguration(config, res.displayMetrics)

        return c
    }

    fun getLanguageCode(context: Context): String {
        val currentLanguage = context.resources.getString(R.string.languageCode)
        // Only the exact value "All" maps to "en"; every other value, including "en" itself, maps
        // to "vi".
        return if (currentLanguage == "All") "en" else "vi"
    }

    @Suppress("DEPRECATION")
    fun loadLocale(context: Context) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE)
        sharedPrefManager = AppPrefs(sharedPreferences)

        val config = context.resources.configuration
        val appLocale = sharedPrefManager.language
        val resources = context.resources
        // Changes the process-wide default locale as well as this context's resources.
        val locale = Locale(appLocale)
        Locale.setDefault(locale)
        val currentApiVersion = Build.VERSION.SDK_INT


        config.setLocale(locale)

        if (currentApiVersion >= Build.VERSION_CODES.N) {
            resources.updateConfiguration(config, resources.displayMetrics)
        } else {
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }
}
