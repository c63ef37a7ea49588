/*
 * Patch kinds, each with the string it is identified by; of() scans the constants in order and
 * returns the first whose string equals the input, or UNKNOWN for null or unmatched input.
 */
package me.ele.patch.exposed;

public enum PatchType {
    PATCH_REACT_NATIVE("react-native"),
    PATCH_JS_PATCH("jspatch"),
    PATCH_ANDFIX("andfix"),
    BOX_OTA("box_ota"),
    ROBUST("robust"),
    INSTANT_FIX("instantfix"),

    UNKNOWN("unknown");

    private String mPatchType;

    PatchType(String patchType) {
        this.mPatchType = patchType;
    }

    public String getPatchType() {
        return mPatchType;
    }

    public static PatchType of(String type) {
        for (PatchType patchType : PatchType.values()) {
            if (patchType.getPatchType().equals(type)) {
                return patchType;
            }
        }

        return UNKNOWN;
    }
}
