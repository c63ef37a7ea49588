/*
 * Pairs a tag id with a keyword and renders the keyword wrapped in "#" on both sides. The two
 * static helpers move between models and these rendered strings: one turns a list of models into
 * their formatted tags, the other picks out the models whose formatted tag appears in a given set
 * of names. Each method defers to an IncrementalChange when InstantFixClassMap.get returns one.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TagBoxModel {

    /**
     * getFormatTag writes the literal "#" rather than reading this constant, so changing TAG_FLAG
     * alone does not change how tags are formatted.
     */
    public static final String TAG_FLAG = "#";
    public String id;
    public String keyword;

    public TagBoxModel(String id, String keyword) {
        InstantFixClassMap.get(645, 4547);
        this.id = id;
        this.keyword = keyword;
    }

    public String getId() {
        IncrementalChange change = InstantFixClassMap.get(645, 4548);
        return change != null ? (String) change._access$dispatch(4548, this) : this.id;
    }

    public void setId(String id) {
        IncrementalChange change = InstantFixClassMap.get(645, 4549);
        if (change != null) {
            change._access$dispatch(4549, this, id);
        } else {
            this.id = id;
        }
    }

    public String getKeyword() {
        IncrementalChange change = InstantFixClassMap.get(645, 4550);
        return change != null ? (String) change._access$dispatch(4550, this) : this.keyword;
    }

    public String getFormatTag() {
        IncrementalChange change = InstantFixClassMap.get(645, 4551);
        // For keyword "pizza" this returns "#pizza#"; a null keyword yields "#null#" through
        // string concatenation.
        return change != null ? (String) change._access$dispatch(4551, this) : "#" + this.keyword + "#";
    }

    public static List<String> convertTagNameList(List<TagBoxModel> tagBoxModels) {
        IncrementalChange change = InstantFixClassMap.get(645, 4552);
        if (change != null) {
            return (List) change._access$dispatch(4552, tagBoxModels);
        }
        // A new list is always returned, empty when the input is null, keeping the input order and
        // any duplicates.
        List<String> tagNames = new ArrayList();
        if(tagBoxModels != null) {
            Iterator iterator = tagBoxModels.iterator();

            while(iterator.hasNext()) {
                TagBoxModel tagBoxModel = (TagBoxModel)iterator.next();
                tagNames.add(tagBoxModel.getFormatTag());
            }
        }

        return tagNames;
    }

    /**
     * Neither argument is null-checked, so both must be non-null. For each name the inner loop
     * stops at the first model whose formatted tag matches, and names with no match are skipped;
     * e.g. models "a" and "b" with names {"#b#", "#c#"} give a set holding only the "b" model.
     */
    public static Set<TagBoxModel> convertTagNameSet(List<TagBoxModel> mTagBoxModelList, Set<String> tagNames) {
        IncrementalChange change = InstantFixClassMap.get(645, 4553);
        if (change != null) {
            return (Set) change._access$dispatch(4553, mTagBoxModelList, tagNames);
        }
        // TagBoxModel does not override equals or hashCode, so the set compares models by
        // identity; the same model object is stored once even if several names matched it.
        HashSet tags = new HashSet();
        Iterator nameIterator = tagNames.iterator();
        while(nameIterator.hasNext()) {
            String tagName = (String)nameIterator.next();
            Iterator modelIterator = mTagBoxModelList.iterator();

            while(modelIterator.hasNext()) {
                TagBoxModel tagBoxModel = (TagBoxModel)modelIterator.next();
                if(tagName.equals(tagBoxModel.getFormatTag())) {
                    tags.add(tagBoxModel);
                    break;
                }
            }
        }

        return tags;
    }

}
