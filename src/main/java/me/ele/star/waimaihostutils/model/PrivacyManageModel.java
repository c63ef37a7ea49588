/*
 * Maps a privacy-management response: top-level error and error_msg strings, plus a Result that
 * wraps one PrivacyManage. That PrivacyManage holds content text, a link, a switch value kept as a
 * String and an integer version. Nothing in these classes assigns the fields, so every getter can
 * return null (or 0 for version) until they are filled from outside. A caller walking
 * getResult().getPrivacyManage() must check each step for null. Each accessor defers to an
 * IncrementalChange when InstantFixClassMap returns one.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class PrivacyManageModel {

    public static final long serialVersionUID = 1L;
    public String error;
    public String error_msg;
    public Result result;

    public static class PrivacyManage {
        public String content;
        public String link;
        /**
         * A String rather than a boolean; interpreting its value is left to callers.
         */
        public String privacySwitch;
        /**
         * A primitive int, so an unset version reads as 0 rather than null.
         */
        public int version;

        public PrivacyManage() {
            InstantFixClassMap.get(3377, 21852);
        }

        public String getPrivacySwitch() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3377, 21853);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(21853, this) : this.privacySwitch;
        }

        public int getVersion() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3377, 21854);
            // The dispatched result comes back as an Object and is unboxed through
            // Number.intValue.
            return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(21854, this)).intValue() : this.version;
        }

        public String getContent() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3377, 21855);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(21855, this) : this.content;
        }

        public String getLink() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3377, 21856);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(21856, this) : this.link;
        }
    }

    /**
     * Only wraps the PrivacyManage payload one level below the top-level model.
     */
    public static class Result {
        public PrivacyManage privacyManage;

        public Result() {
            InstantFixClassMap.get(3378, 21857);
        }

        public PrivacyManage getPrivacyManage() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3378, 21858);
            return incrementalChange != null ? (PrivacyManage) incrementalChange._access$dispatch(21858, this) : this.privacyManage;
        }
    }

    public PrivacyManageModel() {
        InstantFixClassMap.get(3379, 21859);
    }

    public String getError() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3379, 21860);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21860, this) : this.error;
    }

    public String getError_msg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3379, 21861);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21861, this) : this.error_msg;
    }

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3379, 21862);
        return incrementalChange != null ? (Result) incrementalChange._access$dispatch(21862, this) : this.result;
    }
}
