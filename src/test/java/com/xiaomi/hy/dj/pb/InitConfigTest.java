/*
 * Round-trips the InitConfig protobuf request and response through their byte form. It also checks
 * that protobuf's required-field rules hold: build() refuses an incomplete builder, and parseFrom
 * refuses bytes that lack a required field.
 */
package com.xiaomi.hy.dj.pb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import org.junit.Test;

public class InitConfigTest
{
    @Test
    public void messagesAreWrittenAndParsedBack() throws Exception
    {
        InitConfig.InitConfigReq req = InitConfig.InitConfigReq.newBuilder()
                .setDevAppId(2882303761517L).setJarSdkVersion("1.2.3").setServiceVersion("7")
                .setClient("game").setUa("ua/1").setGameVersionCode(42).build();
        InitConfig.InitConfigReq back = InitConfig.InitConfigReq.parseFrom(req.toByteArray());
        assertEquals(2882303761517L, back.getDevAppId());
        assertEquals("1.2.3", back.getJarSdkVersion());
        assertEquals("game", back.getClient());
        assertEquals(42, back.getGameVersionCode());
        // Imei was never set, so the parsed message reports it as absent rather than as an empty
        // string.
        assertFalse(back.hasImei());
        // Generated messages compare field by field, so this shows that no set field was lost in
        // the round trip.
        assertEquals(req, back);

        InitConfig.InitConfigResp resp = InitConfig.InitConfigResp.parseFrom(
                InitConfig.InitConfigResp.newBuilder().setRetCode(200).setUpgrade(true).build().toByteArray());
        assertEquals(200, resp.getRetCode());
        assertTrue(resp.getUpgrade());
    }

    @Test
    public void aMissingRequiredFieldIsRefused() throws Exception
    {
        InitConfig.InitConfigReq.Builder noClient = InitConfig.InitConfigReq.newBuilder()
                .setDevAppId(1).setJarSdkVersion("1").setServiceVersion("1");
        assertFalse(noClient.isInitialized());
        try
        {
            noClient.build();
            fail("built without client");
        }
        catch (UninitializedMessageException expected)
        {
        }
        // buildPartial skips the required-field check and yields bytes without client, which
        // parseFrom must then reject.
        byte[] partial = noClient.buildPartial().toByteArray();
        try
        {
            InitConfig.InitConfigReq.parseFrom(partial);
            fail("parsed without client");
        }
        catch (InvalidProtocolBufferException expected)
        {
        }
        try
        {
            // An empty array is a valid encoding of a message with no fields, so the failure here
            // comes only from the required retCode being absent.
            InitConfig.InitConfigResp.parseFrom(new byte[0]);
            fail("parsed without retCode");
        }
        catch (InvalidProtocolBufferException expected)
        {
        }
    }
}
