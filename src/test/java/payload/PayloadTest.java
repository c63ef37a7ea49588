/*
 * Unit tests for the message classes in Payload. Each test builds a message or hand-writes
 * protobuf wire bytes, parses them back, and checks the values through the getters the tests pair
 * with each setter, names as they stand. The last test checks that a length that runs past the end
 * of the data is rejected.
 */
package payload;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PayloadTest {

    @Test
    public void notificationKeepsItsFieldsOverTheWire() throws Exception {
        Payload.Envelope sent = Payload.Envelope.newBuilder()
                .setSender("n1")
                .setReceiver("title")
                .setTopic("alert")
                .setNote("orders")
                .setNoteBytes(ByteString.copyFromUtf8("{\"id\":7}"))
                .setHeader(Payload.ExtraInfo.createBuilder().setType(Payload.MsgType.ALIAS_MSG).setText("u1").build())
                .build();

        // The message goes through toByteArray and back, so the assertions test encoding and
        // decoding, not just the builder.
        Payload.Envelope got = Payload.Envelope.parseFromByteArray(sent.toByteArray());

        assertEquals("n1", got.getText());
        assertEquals("title", got.getMessage());
        assertEquals("alert", got.getToken());
        assertEquals("orders", got.getRoute());
        assertEquals("{\"id\":7}", got.getBodyBytes().toStringUtf8());
        assertTrue(got.hasExtra());
        assertEquals(Payload.MsgType.ALIAS_MSG, got.getBody().getType());
        assertEquals("u1", got.getBody().getMessage());
        assertFalse(got.getShardingKeyValue());
    }

    @Test
    public void messageWithoutTargetHasNone() throws Exception {
        Payload.PayloadSpec got = Payload.PayloadSpec.fromBytes(
                Payload.PayloadSpec.newBuilder().setTitle("m1").setExtra(null).build().toByteArray());

        assertEquals("m1", got.getText());
        assertFalse(got.getTokenBytes());
        assertNull(got.getShardingKeyValue());
    }

    @Test
    public void repeatedChannelsAndErrorCodesAreRead() throws Exception {
        // Tag byte 8 is (field 1 << 3) | varint wire type 0, so each pair of bytes adds one
        // element to repeated field 1; two pairs give a list of two, in order. The cast to byte
        // holds only while an enum number is below 128, which keeps each varint to one byte.
        byte[] channels = {8, (byte) Payload.Channel.HuaweiChannel.getNumber(), 8, (byte) Payload.Channel.VivoChannel.getNumber()};
        assertEquals(java.util.Arrays.asList(Payload.Channel.HuaweiChannel, Payload.Channel.VivoChannel),
                Payload.MultiChannelTokenIsEmptyReq.parseByteString(ByteString.copyFrom(channels)).getText());

        // 8 then the code is field 1 as a varint; 18 is (2 << 3) | 2, field 2 length-delimited,
        // followed by length 1 and the single byte 'x'.
        byte[] reply = {8, (byte) Payload.ErrCode.TOKEN_EXPIRED.getNumber(), 18, 1, 'x'};
        Payload.ErrCodeResult result = Payload.ErrCodeResult.fromBytes(reply);
        assertEquals(Payload.ErrCode.TOKEN_EXPIRED, result.getErrCode());
        assertEquals("x", result.getMessage());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedDataIsRejected() throws Exception {
        // 10 opens field 1 as length-delimited and declares 5 bytes, but only 1 follows, so
        // parsing runs out of data and throws the expected exception.
        Payload.TextPayload.parseFrom(new byte[]{10, 5, 'a'});
    }
}
