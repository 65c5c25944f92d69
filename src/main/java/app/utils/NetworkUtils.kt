/*
 * Checks connectivity and maps weather icon codes to drawables. isOnline asks ConnectivityManager
 * for an active network first and pings a host only after that, so no ping is started when no
 * network is up.
 */
package app.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import app.di.R

object NetworkUtils {
    /**
     * Blocks the calling thread until ping exits. Exit code 0 means reachable. Any exception gives
     * false, whether it comes from parsing the URL, starting the process or an interrupt. A URL
     * without a host also falls back to google.com.
     */
    private fun isInternetReachable(): Boolean {
        try {
            // The backend's host when the app.baseUrl setting names one (tests and the start), else google.com.
            val host = System.getProperty("app.baseUrl")?.let { java.net.URI(it).host } ?: "google.com"
            val ipProcess = Runtime.getRuntime().exec("ping -c 1 $host")
            try {
                val exitValue = ipProcess.waitFor()
                return (exitValue == 0)
            } finally {
                // The streams are closed and the process destroyed on success and failure alike,
                // releasing the child's pipes.
                ipProcess.outputStream.close()
                ipProcess.inputStream.close()
                ipProcess.errorStream.close()
                ipProcess.destroy()
            }
        } catch (e: java.lang.Exception) {
            return false
        }
    }

    private fun isNetworkConnected(context: Context): Boolean {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    fun isOnline(context: Context): Boolean {
        return isNetworkConnected(context) && isInternetReachable()
    }

    fun getWeatherIcon(context: Context, icon: String): Drawable {
        val resources = context.resources

        // Codes are two digits plus a d or n suffix. Only 01 and 02 choose separate day or night
        // art, and the rest ignore the suffix. Unknown codes such as "07d" get weather_default,
        // the same as 03 and 04.
        val drawableRes = when (icon) {
            "01d" -> R.drawable.weather_sunny_day

            "01n" -> R.drawable.weather_sunny_night

            "02d" -> R.drawable.weather_cloudy_day

            "02n" -> R.drawable.weather_cloudy_night

            "03d", "03n", "04d", "04n" -> R.drawable.weather_default

            "09d", "09n", "10d", "10n" -> R.drawable.weather_rainy

            "11d", "11n" -> R.drawable.weather_thunder

            "13d", "13n" -> R.drawable.weather_snow

            "50d", "50n" -> R.drawable.weather_haze

            else -> R.drawable.weather_default
        }

        return resources.getDrawable(drawableRes)
    }
}
