/*
 * Produces a device identifier string: resolveId first tries an id decrypted from a file on
 * external storage and falls back to a platform id only when that yields nothing. The AES key is
 * rebuilt from the MAC address on every read, so the file decrypts correctly only where
 * buildEncryptionKey returns the same 16 characters. readStoredKey throws on failure,
 * loadStoredKey turns its checked errors into null, and resolveId turns null or empty into the
 * getDeviceId result.
 */
package app.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import app.device.MacAddressProvider
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

/**
 * Resolves the device identity. Prefers the id stored AES-encrypted in the `_data` file
 * of the app directory on external storage; falls back to the Android id otherwise.
 */
object DeviceIdentity {
    /**
     * Returns the object itself, giving callers an instance-style handle to the same singleton.
     */
    val instance: DeviceIdentity get() = this
    private val TAG: String = DeviceIdentity::class.java.getSimpleName()

    @Throws(
        IOException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class
    )
    /**
     * Reads only the first line of the decrypted file; an empty file yields an empty string rather
     * than null.
     */
    private fun readStoredKey(): String {
        val dir = getAppDirectory()
        var br: BufferedReader? = null
        var cis: CipherInputStream? = null
        try {
            val encFile = File(dir, "_data")
            val key = buildEncryptionKey()
            val key1 = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "AES")
            val inputCipher = Cipher.getInstance("AES")
            inputCipher.init(Cipher.DECRYPT_MODE, key1)
            cis = CipherInputStream(FileInputStream(encFile), inputCipher)
            br = BufferedReader(InputStreamReader(cis))
            return br.readLine() ?: ""
        } finally {
            // Each close sits in its own try, so a failing close is only printed and neither
            // replaces the returned line or thrown error nor skips the other close.
            try {
                if (cis != null) cis.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                br?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns null for any of the four checked failures, including a missing file (an
     * IOException); other exceptions are not caught and reach the caller.
     */
    fun loadStoredKey(): String? {
        var reading = ""
        try {
            reading = readStoredKey()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return null
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
            return null
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            return null
        }
        return reading
    }

    fun resolveId(context: Context): String {
        var id = loadStoredKey()
        if (id == null) {
            id = ""
        }

        // An empty string, whether read from the file or substituted for null, counts as no stored
        // id and triggers the fallback.
        if (id.isEmpty()) {
            id = getDeviceId(context)
        }

        if (id == null) {
            id = ""
        }

        return id
    }

    // The MAC address without colons, padded with zeros or cut to 16 characters, is the AES key.
    fun buildEncryptionKey(): String {
        var enKey = MacAddressProvider.getMacAddress()
        Log.d("DeviceService", "getEnKey")
        enKey = enKey.replace(":", "")
        var key = ""
        // Example: "aa:bb:cc:dd:ee:ff" becomes the 12-character "aabbccddeeff", which overwrites
        // the first 12 zeros to give "aabbccddeeff0000"; 16 ASCII characters make the 16-byte key
        // that readStoredKey passes to SecretKeySpec.
        if (enKey.length < 16) {
            val buffer = StringBuffer("0000000000000000")
            buffer.replace(0, enKey.length, enKey)
            key = buffer.toString()
        } else {
            key = enKey.substring(0, 16)
        }
        return key
    }

    fun getAppDirectory(): File {
        val sdCardRoot = Environment.getExternalStorageDirectory()
        // Creates the directory when it is absent, so callers get the same File whether or not it
        // existed before.
        val appDirectory = File(sdCardRoot, "com.example.appdata")

        if (!appDirectory.exists()) {
            appDirectory.mkdir()
        }
        return appDirectory
    }

    fun getDeviceId(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var id: String? = null
        // Both branches try ANDROID_ID first and differ only in the fallback used when that lookup
        // throws.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            try {
                id = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                Log.e("DEBUG", e.message!!)
                id = telephonyManager.deviceId
            }
        } else {
            try {
                id = Settings.Secure.getString(
                    context.getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
                // Before API 29 the fallback is the build serial, replaced by "unknown" when
                // empty.
                id = Build.SERIAL
                if (id.length == 0) {
                    id = "unknown"
                }
            }
        }
        // ANDROID_ID can be null (no exception): such a device has no id to send.
        Log.d("Utils", "getDeviceId: $id")
        return id ?: "unknown"
    }
}
