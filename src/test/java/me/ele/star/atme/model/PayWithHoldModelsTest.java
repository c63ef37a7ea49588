/*
 * Parses withhold answers with a plain Gson into the status-check and turn-on models. The tests
 * then read what the getters derive: whether the channel counts as signed, which channel it is,
 * and the sign URL.
 */
package me.ele.star.atme.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No-secret pay: the withhold answers that decide whether a channel is signed and which it is. */
@RunWith(RobolectricTestRunner.class)
public class PayWithHoldModelsTest {

    /**
     * A default Gson with no adapters, so the models are filled straight from the JSON field
     * names.
     */
    private final Gson gson = new Gson();

    @Test
    public void checkStatusReadsStatusAndChannel() {
        PayWithHoldCheckStatusTaskModel signed = gson.fromJson(
                "{\"error_no\":\"0\",\"result\":{\"status\":\"1\",\"sign_channel\":\"2\"}}",
                PayWithHoldCheckStatusTaskModel.class);
        // status "1" makes isSuccess true. sign_channel arrives as the string "2" and is read back
        // as the int 2.
        assertTrue(signed.isSuccess());
        assertEquals(2, signed.getSignChannel());

        PayWithHoldCheckStatusTaskModel pending = gson.fromJson(
                "{\"error_no\":\"0\",\"result\":{\"status\":\"0\"}}", PayWithHoldCheckStatusTaskModel.class);
        // status "0" makes isSuccess false. With no sign_channel in the answer, getSignChannel
        // gives -1.
        assertFalse(pending.isSuccess());
        assertEquals(-1, pending.getSignChannel());
    }

    @Test
    public void turnOnGivesChannelAndSignUrl() {
        PayWithHoldTurnOnTaskModel model = gson.fromJson(
                "{\"error_no\":\"0\",\"result\":{\"sign_channel\":\"3\",\"sign_url\":\"\"}}",
                PayWithHoldTurnOnTaskModel.class);
        assertEquals(3, model.getSignChannel());
        // The empty sign_url is read back as null, and not as an empty string.
        assertNull(model.getSignUrl());
    }
}
