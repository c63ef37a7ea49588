package retrofit2;

/**
 * Receive notification when a segment is processed
 */
public interface SegmentProcessListener {
    /**
     * Receives the sub-request together with the Segment metadata that declares its key and
     * optional flag.
     */
    void onProcess(BatchBody.SegmentRequest subrequest,Segment segmentMeta);
}
