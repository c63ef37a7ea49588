package me.ele.deadpool.collector.info.core.checker.root;

import android.content.Context;

import cn.securitystack.stee.STEE;

import java.io.FileDescriptor;
import java.util.Map;

import javax.crypto.Cipher;

import me.ele.deadpool.StringCipher;
import me.ele.deadpool.collector.info.core.checker.RootChecker;
import me.ele.deadpool.core.contract.helpers.FlagBridge;

public class RootDetector implements RootChecker {
    static {
        System.loadLibrary("deadpool_alijtca_plus");
    }

    @STEE
    @Override
    public native Map<String, Object> o__0000(Context ctx);

    @STEE
    private native char o_0_o___(Context ctx);

    /**
     * Looks up one field on FileDescriptor and one on Cipher by reflection.
     *
     * @return true if either field exists, false otherwise.
     */
    private boolean hasReflectionFields() {
        int condition = 0;
        try {
            FileDescriptor.class.getField(StringCipher.decode(""));
            condition = 1;
        } catch (NoSuchFieldException ignored) {
        }
        try {
            Cipher.class.getField(StringCipher.decode(""));
            condition = 1;
        } catch (NoSuchFieldException ignored) {
        }

        return condition == 1;
    }

    /**
     * Checks whether a class can be loaded by name.
     *
     * @return true if it exists, false otherwise.
     */
    private boolean hasClass() {
        boolean exists = true;
        try {
            Class.forName(StringCipher.decode(""));
        } catch (ClassNotFoundException e) {
            exists = false;
        }

        return exists;
    }

    /**
     * Asks the flag helper about a single named flag.
     *
     * @param context Context passed on to the check.
     * @return the result of the check.
     */
    private boolean checkEnvironment(final Context context) {
        return FlagBridge.check(context, StringCipher.decode(""));
    }
}
