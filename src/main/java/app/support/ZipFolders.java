/*
 * Zips a folder or extracts a zip with zip4j in a background thread, polling its progress monitor
 * every 100 ms and forwarding progress to an optional listener. Both methods block the caller
 * until the monitor reports READY, then send a last 100 percent update on success. zipFolder only
 * logs an error or cancellation, while unzipFolder throws ZipException for any result other than
 * success.
 */
package app.support;

import logging.AppLogger;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.progress.ProgressMonitor.Result;

/**
 * Adds a folder to a zip file and reports the progress.
 */
public abstract class ZipFolders {

    public interface ZipProgressListener {
        void onProgress(String filename, int progress, long readBytes, long totalBytes);
    }

    public static void zipFolder(String zipFile, String sourceFolder, String password,
                                 ZipProgressListener progressListener)
            throws ZipException {
        ZipFile zFile = new ZipFile(zipFile);
        ProgressMonitor p = zFile.getProgressMonitor();
        // With run-in-thread on, addFolder returns at once and the work continues in the
        // background, which is why the loop below has to poll.
        zFile.setRunInThread(true);
        // The password is used only when the zip already reports itself encrypted.
        if (zFile.isEncrypted()) {
            char[] pass = password.toCharArray();
            zFile.setPassword(pass);
        }
        zFile.addFolder(new java.io.File(sourceFolder));
        while (!p.getState().equals(ProgressMonitor.State.READY)) {
            AppLogger.e("Percentage done: %s", p.getPercentDone());
            if (progressListener != null) {
                progressListener.onProgress(p.getFileName(), p.getPercentDone(),
                        p.getWorkCompleted(), p.getTotalWork());
            }
            AppLogger.e("Current file: %s", p.getFileName());
            AppLogger.e("Current task: %s", p.getCurrentTask());
            try {
                // An interrupt is printed and polling goes on, so the method still waits for the
                // task to finish.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (p.getResult().equals(Result.SUCCESS)) {
            AppLogger.e("Successfully added folder to zip");
            if (progressListener != null) {
                // This last update reports totalWork as both done and total, so listeners see a
                // full bar even if the last poll showed less.
                progressListener.onProgress(p.getFileName(), 100, p.getTotalWork(), p.getTotalWork());
            }
        } else if (p.getResult().equals(Result.ERROR)) {
            AppLogger.e("Error occurred. Error message: " + p.getException().getMessage());
        } else if (p.getResult().equals(Result.CANCELLED)) {
            AppLogger.e("Task cancelled");
        }
    }

    /**
     * Extracts the zip into the destination folder, reporting progress like zipFolder; blocks
     * until done and throws when extraction fails.
     */
    public static void unzipFolder(String zipFile, String destination, String password,
                                   ZipProgressListener progressListener) throws ZipException {
        ZipFile zFile = new ZipFile(zipFile);
        ProgressMonitor p = zFile.getProgressMonitor();
        zFile.setRunInThread(true);
        if (zFile.isEncrypted()) {
            zFile.setPassword(password.toCharArray());
        }
        zFile.extractAll(destination);
        while (!p.getState().equals(ProgressMonitor.State.READY)) {
            if (progressListener != null) {
                progressListener.onProgress(p.getFileName(), p.getPercentDone(), p.getWorkCompleted(), p.getTotalWork());
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!p.getResult().equals(Result.SUCCESS)) {
            // The message carries the result and the monitor's exception, e.g. ERROR or CANCELLED.
            throw new ZipException("Unzip " + p.getResult() + ": " + p.getException());
        }
        if (progressListener != null) {
            progressListener.onProgress(p.getFileName(), 100, p.getTotalWork(), p.getTotalWork());
        }
    }
}
