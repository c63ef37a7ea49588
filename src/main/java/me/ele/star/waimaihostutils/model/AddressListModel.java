/*
 * Models an address list response: result holds the address list and the default addresses. Both
 * getters return null, rather than throwing, when result was never filled.
 */
package me.ele.star.waimaihostutils.model;

import java.util.ArrayList;

public class AddressListModel extends DataSetJSONModel<AddressItemModel> {

        public Result result;
        public  class Result {
            public ArrayList<AddressItemModel> address_data;
            public ArrayList<AddressItemModel> default_address;

            private Result() {
            }
        }

        @Override
        public ArrayList<AddressItemModel> getDataSet() {
            return result != null ? result.address_data : null;
        }

        public ArrayList<AddressItemModel> getDefaultAddress() {
            return result != null ? result.default_address : null;
        }
    }
