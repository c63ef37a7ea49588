/*
 * Checks the string ShardHeader.Builder builds: a loc entry, then the added params, joined by
 * semicolons.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The X-Shard header that MiniPizzaBridge sends with a mini program's request.
 */
public class ShardHeaderTest {

    @Test
    public void locationComesFirstLongitudeFirstThenParams() {
        ShardHeader.Builder builder = new ShardHeader.Builder();
        builder.location(31.2, 121.5);
        builder.addParam("shopid=42");

        // location(31.2, 121.5) is written as loc=121.5,31.2, so the second argument comes first.
        assertEquals("loc=121.5,31.2;shopid=42", builder.build());
    }

    @Test
    public void malformedParamIsIgnored() {
        ShardHeader.Builder builder = new ShardHeader.Builder();
        builder.location(1.0, 2.0);
        // Neither a param without an equals sign nor null adds an entry, so only the location
        // remains.
        builder.addParam("novalue");
        builder.addParam(null);

        assertEquals("loc=2.0,1.0", builder.build());
    }
}
