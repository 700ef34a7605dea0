package unnamed;

import java.io.File;
import java.util.Comparator;

/** Orders files by name (kind 2) or else by the time they were last changed. */
public final class FileComparator implements Comparator<File> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(File first, File second) {
        if (this.kind == 2) {
            return first.getName().compareTo(second.getName());
        }
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
