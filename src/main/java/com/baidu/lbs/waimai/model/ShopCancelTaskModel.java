/*
 * Carries the reply to a cancellation request: a message to show and the reasons that may be
 * chosen. ApplyReason implements Parcelable so a reason can be passed through Android Parcels, for
 * example between screens.
 */
package com.baidu.lbs.waimai.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
 * 申请取消，返回可申请理由
 */
public class ShopCancelTaskModel extends JSONModel{
	public Result result;
	
	public class Result{
		public String 				show_msg;
		public List<ApplyReason> 	apply_reason;
		
		public String getShow_msg() {
			return show_msg;
		}
		public List<ApplyReason> getApply_reason() {
			return apply_reason;
		}
	}
	
	public static class ApplyReason implements Parcelable {
		public String reason_status;
		public String reason;
		
		public String getReason_status() {
			return reason_status;
		}
		public String getReason() {
			return reason;
		}
		
		/**
		 * Android uses CREATOR to rebuild ApplyReason objects from a Parcel, and each one goes
		 * through the Parcel constructor below.
		 */
		public static final Parcelable.Creator<ApplyReason> CREATOR = new Parcelable.Creator<ApplyReason>() {
            @Override
            public ApplyReason[] newArray(int size) {
                return new ApplyReason[size];
            }

            @Override
            public ApplyReason createFromParcel(Parcel parcel) {
                return new ApplyReason(parcel);
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        	// The write order sets the layout: reason_status first, then reason. The constructor
        	// must read them in the same order or the two values swap.
        	parcel.writeString(reason_status);
        	parcel.writeString(reason);
        }
        /**
         * The only constructor, so an ApplyReason can be built in code only from a Parcel.
         */
        public ApplyReason(Parcel parcel) {
        	reason_status = parcel.readString();
        	reason = parcel.readString();
        }
	}
	
	public Result getResult(){
		return result;
	}
	
}
