package com.xiaomi.gamecenter.sdk.anti.core;

/**
 * A handler that can be registered with the anti-addiction SDK (AntiSdk.registerHandler).
 */
public abstract class AntiBaseHandler {
}
