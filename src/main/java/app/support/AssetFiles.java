/*
 * Helpers for Android app assets: copying an asset into the app's files directory once, reading an
 * asset as text, and formatting byte counts with decimal unit prefixes. Failures are logged or
 * printed rather than thrown, and callers get a fallback value back.
 */
package app.support;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/**
 * Assets file utils.
 */
public abstract class AssetFiles {

    public static String copyAssetToFiles(Context context,
                                          String assetName) {
        AssetManager assetManager = context.getAssets();

        try {
            String dstPath = context.getFilesDir() + "/" + assetName;
            File dstFile = new File(dstPath);
            // An existing file is reused as is, so the copy happens only the first time for each
            // asset name.
            if (!dstFile.exists()) {
                Log.e("Copy", "Copying file from assets:" + assetName + " => " + dstPath);

                // Writing to a .tmp file and renaming it afterwards keeps a half-written copy from
                // ever sitting under the final name.
                File tmpFile = new File(dstPath + ".tmp");
                InputStream inputStream = assetManager.open(assetName);
                try {
                    OutputStream outputStream = new FileOutputStream(tmpFile);
                    try {
                        copyFile(inputStream, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
                if (!tmpFile.renameTo(dstFile)) {
                    tmpFile.delete();
                    throw new IOException("Cannot rename " + tmpFile + " to " + dstFile);
                }
            }
            return dstPath;
        } catch (Exception e) {
            Log.e("EXCEPT: ", e.getMessage());
            // On any failure the asset name itself is returned in place of the destination path.
            return assetName;
        }
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static String formatByteSize(long bytes) {
        // Values strictly between -1000 and 1000 print as whole bytes, e.g. 512 gives "512 B".
        if (-1000 < bytes && bytes < 1000) {
            return bytes + " B";
        }
        CharacterIterator ci = new StringCharacterIterator("kMGTPE");
        // Divides by 1000 and steps to the next prefix while the value would round to 1000.0 or
        // more; e.g. 1,500,000 loops once to 1500 at M and prints "1.5 MB", while 999,999 also
        // moves to M and prints "1.0 MB" instead of "1000.0 kB".
        while (bytes <= -999950 || bytes >= 999950) {
            bytes /= 1000;
            ci.next();
        }
        return String.format("%.1f %cB", bytes / 1000.0, ci.current());
    }

    public static String readAssetText(Context context,
                                       String fileName) {
        StringBuffer fileContent = new StringBuffer(1000);
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(fileName)));
            try {
                char[] buf = new char[1024];
                int numRead;
                // Reads in 1024-char chunks using the platform default charset; null is returned
                // if the asset cannot be opened or read.
                while ((numRead = reader.read(buf)) != -1) {
                    String readData = String.valueOf(buf, 0, numRead);
                    fileContent.append(readData);
                    buf = new char[1024];
                }
            } finally {
                reader.close();
            }
            return fileContent.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
