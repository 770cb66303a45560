package com.xiaomi.gamecenter.sdk.anti.core.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;

final class AntiAddictionDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        AntiAddiction.descriptor = root;
        return null;
    }
}
