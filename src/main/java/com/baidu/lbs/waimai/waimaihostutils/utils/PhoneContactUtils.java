/*
 * Reads one page of the device's contacts and returns each contact that has a phone number as a
 * JSON object. Each object holds a "name" string and a "phone" array of cleaned numbers.
 * getContactsList walks the contacts cursor from offset and queries the phone table for each
 * contact. It keeps the results in an insertion-ordered map keyed by contact ID, which
 * processMapToJsonArray flattens into an array in cursor order.
 */
package com.baidu.lbs.waimai.waimaihostutils.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.baidu.waimai.comuilib.log.WMLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneContactUtils {

    /**
     * Returns an empty array when offset is past the last contact, and null when any query or JSON
     * step throws.
     */
    public static JSONArray getContactsList(Activity activity,int offset,int limit) {
        LinkedHashMap<String,JSONObject> tmp = new LinkedHashMap<String, JSONObject>();
        ArrayList<String> temp = new ArrayList();
        ContentResolver contentResolver = activity.getContentResolver();

        Cursor cursor = null;
        Cursor phones = null;
        try {
            cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            if (cursor != null) {
                if (cursor.moveToPosition(offset)) {
                    int id_index = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                    int name_index = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    // Counts every contact visited, including those skipped for having no phone,
                    // so a page may hold fewer than limit entries. Because the test follows the
                    // body, a limit of zero still visits one contact.
                    int count = 0;
                    do {
                        count++;
                        String contactId = cursor.getString(id_index);
                        String name = cursor.getString(name_index);

                        JSONObject contactObject = new JSONObject();
                        contactObject.put("name", name);
                        int phoneCount = cursor.getInt(cursor.getColumnIndex((ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                        if (phoneCount > 0) {
                            phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                            if (phones != null && phones.moveToFirst()) {
                                do {
                                    temp.add(handlePhoneNum(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))));
                                } while (phones.moveToNext());
                            }
                            // The JSONArray constructor copies the shared list, which is cleared
                            // next so that the following contact starts empty.
                            contactObject.put("phone", new JSONArray(temp));
                            temp.clear();
                            tmp.put(contactId,contactObject);

                            if (phones != null) {
                                phones.close();
                            }
                        }
                    } while ( count < limit && cursor.moveToNext());
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            WMLog.e("getContactsList",e.toString());
            if (phones != null && !phones.isClosed()) {
                phones.close();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }

        return processMapToJsonArray(tmp);
    }

    private static JSONArray processMapToJsonArray(LinkedHashMap<String,JSONObject> tmp){
        JSONArray array;
        // Both branches give a new array; the map is emptied once its values have been copied.
        if(!tmp.isEmpty()){
            array = new JSONArray();
            for(JSONObject phone:tmp.values()){
                array.put(phone);
            }
            tmp.clear();
        }else{
            array = new JSONArray();
        }

        return array;
    }

    private static String handlePhoneNum(String num) {
        if (!TextUtils.isEmpty(num)) {
            // Strips every non-digit, so "+86 139 1234 5678" becomes "8613912345678".
            num = num.replaceAll("\\D", "");// 去掉所有非数字
        }

        // That 13-digit result starts with "86", so the prefix is dropped, leaving "13912345678";
        // numbers of any other length are kept as they are.
        if (num.length() == 13) {// 电话号码位数为13位的
            if (num.startsWith("86")) {// 设备自带加入了+86电话号码前缀，去掉这86
                num = num.substring(2);
            }
        }
        return num;
    }
}
