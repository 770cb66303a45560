package com.xiaomi.gamecenter.sdk.anti.core.proto;

import com.google.protobuf.Descriptors;

/**
 * Outer class of the anti-addiction protocol; only its descriptor field is left, which
 * AntiAddictionDescriptorAssigner fills.
 */
public final class AntiAddiction {
    private AntiAddiction() {
    }

    static Descriptors.FileDescriptor descriptor;
}
