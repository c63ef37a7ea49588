/*
 * Holds a lazily created singleton that routes NFC tag discovery to the current activity. The
 * constructor builds one tech-discovered filter for any MIME type and a tech list, and the enable
 * and disable calls pass these to the device's default adapter only when the NFC permission is
 * granted. The adapter field is refreshed on each call, and exceptions are printed rather than
 * thrown.
 */
package com.baidu.apollon.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;

@SuppressLint("NewApi")
public final class NFCUtil {
    
    private static NFCUtil instance;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    public IntentFilter[] mFilters;
    public String[][] mTechlist;
    
    private NFCUtil() {
        try {
            // Each inner array is a separate alternative, so a tag matches if it supports any one
            // of IsoDep, NfcA, NfcV or NfcF.
            mTechlist = new String[][]{new String[]{IsoDep.class.getName()},
                    new String[]{NfcA.class.getName()},
                    new String[]{NfcV.class.getName()}, new String[]{NfcF.class.getName()}};
            // The try catches the MalformedMimeTypeException that the MIME-typed IntentFilter
            // constructor declares. If it is thrown, mFilters stays null.
            mFilters = new IntentFilter[]{new IntentFilter(
                    NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")};
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static NFCUtil getInstance() {
        if (NFCUtil.instance == null) {
            NFCUtil.instance = new NFCUtil();
        }
        return NFCUtil.instance;
    }
    
    public final void disableForegroundDispatch(Activity act) {
        try {
            if (PhoneUtils.hasPermission(act, Manifest.permission.NFC)) {
                nfcAdapter = NfcAdapter.getDefaultAdapter(act);
                if (nfcAdapter != null) {
                    nfcAdapter.disableForegroundDispatch(act);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Android requires this call while the activity is resumed, with disableForegroundDispatch
     * undoing it before the activity pauses.
     */
    public final void enableForegroundDispatch(Activity act) {
        try {
            if (PhoneUtils.hasPermission(act, Manifest.permission.NFC)) {
                nfcAdapter = NfcAdapter.getDefaultAdapter(act);
                // The pending intent targets the same activity class with SINGLE_TOP, so a tag
                // discovered while it is on top arrives through onNewIntent rather than a new
                // instance.
                pendingIntent = PendingIntent.getActivity(act, 0,
                        new Intent(act, act.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        0);
                if (nfcAdapter != null) {
                    nfcAdapter.enableForegroundDispatch(act, pendingIntent, mFilters, mTechlist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null on devices without NFC. If the lookup throws, the adapter from an earlier call
     * is returned instead.
     */
    public final NfcAdapter getNFCAdapter(Activity act) {
        try {
            nfcAdapter = NfcAdapter.getDefaultAdapter(act);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nfcAdapter;
    }
    
}
