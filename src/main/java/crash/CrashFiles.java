/*
 * Holds a root directory, creating it and any missing parents on construction.
 */
package crash;

import java.io.File;

public class CrashFiles {
    public File rootDir;

    public CrashFiles(File root) {
        rootDir = root;
        root.mkdirs();
    }
}
