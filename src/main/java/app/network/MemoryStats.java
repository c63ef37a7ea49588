package app.network;

public class MemoryStats {

    public long timestamp;
    /**
     * All sizes are in MB; graphics stays -1 because nothing fills it.
     */
    public int totalPss; // PSS内存使用量（MB）
    public int dalvikPss; // Dalvik PSS（MB）
    public int nativePss; // Native PSS（MB）
    public int graphics = -1; // 未采集，默认-1
}
