/*
 * Models a tag-list response whose items carry a selected marker. EatWhatTagsListModel holds one
 * EatWhatTagsResult, and getDataSet hands out that result's data list, or null when result is
 * unset. Each item has an id, a name and a selected value, all with setters, so they can be
 * changed after parsing. As in the other models, each method first checks InstantFixClassMap for
 * an IncrementalChange and forwards the call to it when one is present.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;

public class EatWhatTagsListModel extends DataSetJSONModel<EatWhatTagsListModel.EatWhatTagsItemModel> {
    /**
     * Null until assigned; getDataSet guards against that, while getResult returns it unchecked.
     */
    public EatWhatTagsResult result;

    public EatWhatTagsListModel() {
        InstantFixClassMap.get(4385, 28698);
    }

    @Override
    public List<EatWhatTagsItemModel> getDataSet() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4385, 28700);
        if (incrementalChange != null) {
            return (List<EatWhatTagsItemModel>) incrementalChange._access$dispatch(28700, this);
        }
        // The same list object as result.data, so changes made through either reference show in
        // both.
        return result != null ? result.getData() : null;
    }

    public EatWhatTagsResult getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4385, 28699);
        if (incrementalChange != null) {
            return (EatWhatTagsResult) incrementalChange._access$dispatch(28699, this);
        }
        return result;
    }

    public static class EatWhatTagsItemModel extends BaseListItemModel {

        public static final long serialVersionUID = -4753653842199401544L;

        /**
         * A String rather than a boolean, so callers must compare its text, and setSelected
         * accepts any string.
         */
        public String selected;//是否选中

        public String tag_id;//tag id
        public String tag_name;//tag name

        public EatWhatTagsItemModel() {
            // The explicit super() runs BaseListItemModel's constructor before the lookup, just as
            // the implicit call would.
            super();
            InstantFixClassMap.get(4383, 28689);
        }

        public String getSelected() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4383, 28690);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28690, this);
            }
            return selected;
        }

        /**
         * Each setter uses the same guard: when the call is dispatched, the field is left to the
         * replacement and not assigned here.
         */
        public void setSelected(String selected) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4383, 28691);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28691, this, selected);
            } else {
                this.selected = selected;
            }

        }

        public String getTag_id() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4383, 28692);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28692, this);
            }
            return tag_id;
        }

        public void setTag_id(String tag_id) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4383, 28693);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28693, this, tag_id);
            } else {
                this.tag_id = tag_id;
            }

        }

        public String getTag_name() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4383, 28694);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(28694, this);
            }
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4383, 28695);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(28695, this, tag_name);
            } else {
                this.tag_name = tag_name;
            }

        }
    }

    /**
     * Not static, so creating one needs an enclosing EatWhatTagsListModel instance.
     */
    public class EatWhatTagsResult {

        public List<EatWhatTagsItemModel> data;

        public EatWhatTagsResult() {
            InstantFixClassMap.get(4384, 28696);
        }

        public List<EatWhatTagsItemModel> getData() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4384, 28697);
            if (incrementalChange != null) {
                return (List<EatWhatTagsItemModel>) incrementalChange._access$dispatch(28697, this);
            }
            return data;
        }

    }
}
