package app.support

import java.io.File

@Throws(te.a_2::class)
fun File.unzip(unzipLocationRoot: File, pass: String, listener: ZipFolders.ZipProgressListener?) {
    ZipFolders.unzipFolder(absolutePath, unzipLocationRoot.absolutePath, pass, listener)
}
