/*
 * Holds a list of AddressItemModel, an int addressType and a GuestInfo taken from
 * ConfirmOrderTaskModel's Result, each behind a plain getter and setter pair. Every accessor first
 * asks InstantFixClassMap for a replacement and forwards the call when one exists; otherwise it
 * reads or writes the field directly.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;

import me.ele.star.waimaihostutils.model.AddressItemModel;

public class ConfirmAddressModel {
    public List<AddressItemModel> listAddress;
    public int addressType;
    public ConfirmOrderTaskModel.Result.GuestInfo guestInfo;

    public ConfirmAddressModel() {
        InstantFixClassMap.get(452, 2744);
    }

    public List<AddressItemModel> getListAddress() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(452, 2745);
        // Returns the stored list reference, which is null until setListAddress runs or the field
        // is assigned.
        return incrementalChange != null ? (List) incrementalChange._access$dispatch(2745, this) : listAddress;
    }

    public void setListAddress(List<AddressItemModel> listAddress) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(452, 2746);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2746, this, listAddress);
        } else {
            this.listAddress = listAddress;
        }
    }

    public int getAddressType() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(452, 2747);
        // A replacement result comes back as an Object, so it goes through the Number cast and
        // intValue; the field itself defaults to 0.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(2747, this)).intValue() : addressType;
    }

    public void setAddressType(int addressType) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(452, 2748);
        if (incrementalChange != null) {
            // The int is boxed into an Integer because the dispatch call takes object arguments.
            incrementalChange._access$dispatch(2748, this, new Integer(addressType));
        } else {
            this.addressType = addressType;
        }
    }

    public void setGuestInfo(ConfirmOrderTaskModel.Result.GuestInfo guestInfo) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(452, 2749);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(2749, this, guestInfo);
        } else {
            this.guestInfo = guestInfo;
        }
    }

    public ConfirmOrderTaskModel.Result.GuestInfo getGuestInfo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(452, 2750);
        // Returns the GuestInfo object that was stored, not a copy; null until setGuestInfo runs.
        return incrementalChange != null ? (ConfirmOrderTaskModel.Result.GuestInfo) incrementalChange._access$dispatch(2750, this) : guestInfo;
    }
}
