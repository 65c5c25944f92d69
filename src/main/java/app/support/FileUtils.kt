/*
 * Adds an unzip extension to File that passes the archive path, the target path, the password and
 * an optional progress listener to ZipFolders.
 */
package app.support

import java.io.File

@Throws(net.lingala.zip4j.exception.ZipException::class)
fun File.unzip(unzipLocationRoot: File, pass: String, listener: ZipFolders.ZipProgressListener?) {
    // Both paths are passed as absolute paths, so relative Files resolve against the process
    // working directory.
    ZipFolders.unzipFolder(absolutePath, unzipLocationRoot.absolutePath, pass, listener)
}
