/*
 * Wraps a JSON reply whose result object carries a contact string, and getPhone hands that string
 * out. Result is a non-static inner class with a private constructor.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ShopPhoneModel extends JSONModel {
    public Result result;

    public ShopPhoneModel() {
        InstantFixClassMap.get(2216, 14024);
    }

    /**
     * Get phone string.
     *
     * @return the string
     */
    public String getPhone() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2216, 14025);
        // result must be filled before this call; on a null result this line throws
        // NullPointerException.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(14025, this) : result.getContact();
    }

    /**
     * The type Result.
     */
    public class Result {

        public String contact;

        private Result() {
            InstantFixClassMap.get(2215, 14022);
        }

        /**
         * Gets the contact.
         *
         * @return the contact
         */
        public String getContact() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2215, 14023);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(14023, this) : contact;
        }
    }
}
