/*
 * Accepts only files whose name ends in "log.txt", for example when listing a directory.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class LogFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        String name = pathname.getName();
        return name.endsWith("log.txt");
    }
}
