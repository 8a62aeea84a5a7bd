/*
 * Thin instance wrappers over java.io.File creation, existence check and length lookup.
 */
package unnamed;

import java.io.File;

public class FileOps  {
    public long fileLength(File file) {
        return file.length();
    }

    public File toFile(String filePath) {
        return new File(filePath);
    }

    public boolean fileExists(File file) {
        return file.exists();
    }
}
