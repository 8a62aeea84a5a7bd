package unnamed;

import com.velbevel.pipcollage.phaozb.PhotoBean;

import java.util.ArrayList;

/** The picker's selection, in the order the photos were picked. */
public class PhotoSelection {
    public static ArrayList<PhotoBean> selected = new ArrayList<>();

    public static void clear() {
        selected.clear();
    }

    public static int count() {
        return selected.size();
    }
}
