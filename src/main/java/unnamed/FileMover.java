package unnamed;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * 文件移动
 */
public class FileMover {
    public final File dir;
    public final String name;

    public FileMover(File dir, String name) {
        this.dir = dir;
        this.name = name;
    }

    public File getDir() {
        return dir;
    }

    public String getName() {
        return name;
    }

    public Object getSuffix(Continuation<? super String> $completion) {
        // default empty
        return "";
    }

    /**
     * 将一个下载后的文件移到目标路径
     *
     * @param tempFile 下载后的临时文件
     */
    public void moveInto(File tempFile) throws IOException {
        Intrinsics.checkNotNullParameter(tempFile, "tempFile");

        if (!getDir().exists()) {
            // Missing directories, parents included, are created first.
            getDir().mkdirs();
        }

        // The temp file's name is kept. renameTo returns false instead of throwing when the move
        // fails.
        tempFile.renameTo(new File(getDir(), tempFile.getName()));
    }
}
