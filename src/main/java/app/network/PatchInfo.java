/*
 * Gson-mapped description of an available patch: where to download it, its version and type, size,
 * notes, and the values used to verify the file after download. Each field maps to the JSON key in
 * its SerializedName, so renaming a Java field leaves parsing unchanged but changing a key breaks
 * it.
 */
package app.network;

import com.google.gson.annotations.SerializedName;

public class PatchInfo {

    // 补丁的下载地址
    @SerializedName("url")
    private String url;
    // 补丁包版本
    @SerializedName("version")
    private String version;
    // 补丁包类型
    @SerializedName("patchType")
    private String patchType;
    // 发布日期
    @SerializedName("releaseDate")
    private long releaseDate;
    // 补丁大小
    @SerializedName("size")
    private String size;
    // 此版本对应的描述
    @SerializedName("releaseNotes")
    private String releaseNotes;
    // 校验方式
    @SerializedName("veriType")
    private String veriType;
    // 校验值
    @SerializedName("veriCode")
    private String veriCode;
    // 补丁包存储的文件名称
    @SerializedName("patchFileName")
    private String patchFileName;
    /**
     * Mapped from the veriText key; it sits beside veriType and veriCode, but within this class
     * only its accessors and toString touch it.
     */
    @SerializedName("veriText")
    private String veriText;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPatchType(String patchType) {
        this.patchType = patchType;
    }

    /**
     * Unlike the other fields this is a long; when the key is missing it stays 0, while missing
     * string fields stay null.
     */
    public void setReleaseDate(long releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Size is kept as the raw string from the JSON, so any unit or number parsing is left to the
     * caller.
     */
    public void setSize(String size) {
        this.size = size;
    }

    public void setReleaseNotes(String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }

    public void setVeriType(String veriType) {
        this.veriType = veriType;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public void setPatchFileName(String patchFileName) {
        this.patchFileName = patchFileName;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public String getPatchType() {
        return patchType;
    }

    public long getReleaseDate() {
        return releaseDate;
    }

    public String getSize() {
        return size;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getVeriType() {
        return veriType;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public String getPatchFileName() {
        return patchFileName;
    }

    public String getVeriText() {
        return veriText;
    }

    public void setVeriText(String veriText) {
        this.veriText = veriText;
    }

    @Override
    public String toString() {
        // The labels here differ from the JSON keys (type, issueDate, releaseNote, verifyType,
        // verifyCode), so a logged line does not read back as input as it stands.
        return "PatchInfo{" +
                "url='" + url + '\'' +
                ", version='" + version + '\'' +
                ", type='" + patchType + '\'' +
                ", issueDate=" + releaseDate +
                ", size='" + size + '\'' +
                ", releaseNote='" + releaseNotes + '\'' +
                ", verifyType='" + veriType + '\'' +
                ", verifyCode='" + veriCode + '\'' +
                ", patchFileName='" + patchFileName + '\'' +
                ", veriText='" + veriText + '\'' +
                '}';
    }
}
