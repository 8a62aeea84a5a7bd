/*
 * Sorts files by last-modified time, latest first.
 */
package unnamed;

import com.velbevel.pipcollage.acshnwh.VrwDrtCxdActivity;

import java.io.File;
import java.util.Comparator;

/** Orders the home's works newest first. */
public class FileComparator implements Comparator<File> {

    public FileComparator(VrwDrtCxdActivity activity) {
    }

    @Override
    public int compare(File a, File b) {
        // The arguments are swapped for descending order: a at 100 and b at 200 gives 1, so b
        // comes first; equal times give 0.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
