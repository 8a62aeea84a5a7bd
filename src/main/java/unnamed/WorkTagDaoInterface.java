package unnamed;

import java.util.List;

/** Reads the tags of a work item. */
public interface WorkTagDaoInterface {
    List<String> getTagsForWorkSpecId(String id);
}
