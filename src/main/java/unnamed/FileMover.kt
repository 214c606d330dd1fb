package unnamed

import java.io.File
import java.io.IOException

/**
 * 文件移动
 */
open class FileMover(open val dir: File, open val name: String) {

    // default empty
    open suspend fun getSuffix(): String? = ""

    /**
     * 将一个下载后的文件移到目标路径
     *
     * @param tempFile 下载后的临时文件
     */
    open fun moveInto(tempFile: File) {
        if (!dir.exists()) {
            // Missing directories, parents included, are created first.
            dir.mkdirs()
        }

        // The temp file's name is kept. renameTo returns false instead of throwing when the move
        // fails; that is thrown here as an IOException, so the batch reports the task failed.
        if (!tempFile.renameTo(File(dir, tempFile.name))) throw IOException("Cannot move $tempFile into $dir")
    }
}
