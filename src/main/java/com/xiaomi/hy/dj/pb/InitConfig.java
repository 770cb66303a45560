package com.xiaomi.hy.dj.pb;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class InitConfig {
    private static final Descriptors.Descriptor internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_fieldAccessorTable;
    static Descriptors.FileDescriptor descriptor = null;

    static {
        // Serialized descriptor of InitConfig.proto
        String descriptorData = "\n\u0010InitConfig.proto\u0012\u0013com.xiaomi.hy.dj.pb\"÷\u0002\n\rInitConfigReq\u0012\u0010\n\bdevAppId\u0018\u0001 \u0002(\u0004\u0012\u0015\n\rjarSdkVersion\u0018\u0002 \u0002(\t\u0012\u0016\n\u000eserviceVersion\u0018\u0003 \u0002(\t\u0012\f\n\u0004imei\u0018\u0004 \u0001(\t\u0012\f\n\u0004imsi\u0018\u0005 \u0001(\t\u0012\u000f\n\u0007imeiMd5\u0018\u0006 \u0001(\t\u0012\n\n\u0002ua\u0018\u0007 \u0001(\t\u0012\u0012\n\nresolution\u0018\b \u0001(\t\u0012\u000e\n\u0006access\u0018\t \u0001(\t\u0012\u000b\n\u0003mac\u0018\n \u0001(\t\u0012\u0010\n\btimezone\u0018\u000b \u0001(\t\u0012\u000f\n\u0007country\u0018\f \u0001(\t\u0012\u000f\n\u0007carrier\u0018\r \u0001(\t\u0012\u0017\n\u000fgamePackageName\u0018\u000e \u0001(\t\u0012\u0017\n\u000fgameVersionCode\u0018\u000f \u0001(\r\u0012\u0017\n\u000fgameVersionName\u0018\u0010 \u0001(\t\u0012\u0014\n\ffirstChannel\u0018\u0011 \u0001(\t\u0012\u0016\n\u000ecurrentChannel\u0018\u0012 \u0001(\t\u0012\u000e\n\u0006client\u0018\u0013 \u0002(\t\"2\n\u000eInitConfigResp\u0012\u000f\n\u0007retCode\u0018\u0001 \u0002(\r\u0012\u000f\n\u0007upgrade\u0018\u0002 \u0001(\b";
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                InitConfig.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{descriptorData}, new Descriptors.FileDescriptor[0], assigner);
        internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_descriptor, new String[]{"DevAppId", "JarSdkVersion", "ServiceVersion", "Imei", "Imsi", "ImeiMd5", "Ua", "Resolution", "Access", "Mac", "Timezone", "Country", "Carrier", "GamePackageName", "GameVersionCode", "GameVersionName", "FirstChannel", "CurrentChannel", "Client"});
        internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_descriptor, new String[]{"RetCode", "Upgrade"});
    }

    private InitConfig() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    public static final class InitConfigResp extends GeneratedMessage implements InitConfigRespOrBuilder {
        public static final int RETCODE_FIELD_NUMBER = 1;
        public static final int UPGRADE_FIELD_NUMBER = 2;
        private static final InitConfigResp defaultInstance = new InitConfigResp(true);
        private static final long serialVersionUID = 0;
        public static Parser<InitConfigResp> PARSER = new AbstractParser<InitConfigResp>() {
            public InitConfigResp parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new InitConfigResp(codedInputStream, extensionRegistryLite);
            }
        };
        private int bitField0_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private int retCode_;
        private boolean upgrade_;
        private final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        private InitConfigResp(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private InitConfigResp(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static InitConfigResp getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public InitConfigResp getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private InitConfigResp(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            this.bitField0_ |= 1;
                            this.retCode_ = codedInputStream.readUInt32();
                        } else if (readTag == 16) {
                            this.bitField0_ |= 2;
                            this.upgrade_ = codedInputStream.readBool();
                        } else if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_fieldAccessorTable.ensureFieldAccessorsInitialized(InitConfigResp.class, Builder.class);
        }

        @Override
        public Parser<InitConfigResp> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasRetCode() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public int getRetCode() {
            return this.retCode_;
        }

        @Override
        public boolean hasUpgrade() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public boolean getUpgrade() {
            return this.upgrade_;
        }

        private void initFields() {
            this.retCode_ = 0;
            this.upgrade_ = false;
        }

        public final boolean isInitialized() {
            byte memoized = this.memoizedIsInitialized;
            if (memoized == 1) {
                return true;
            }
            if (memoized == 0) {
                return false;
            }
            if (!hasRetCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeUInt32(1, this.retCode_);
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBool(2, this.upgrade_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = (this.bitField0_ & 1) == 1 ? 0 + CodedOutputStream.computeUInt32Size(1, this.retCode_) : 0;
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBoolSize(2, this.upgrade_);
            }
            int serializedSize = size + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static InitConfigResp parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static InitConfigResp parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static InitConfigResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InitConfigResp parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static InitConfigResp parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static InitConfigResp parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static InitConfigResp parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static InitConfigResp parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static InitConfigResp parseFrom(CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static InitConfigResp parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(InitConfigResp initConfigResp) {
            return newBuilder().mergeFrom(initConfigResp);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements InitConfigRespOrBuilder {
            private int bitField0_;
            private int retCode_;
            private boolean upgrade_;

            public static final Descriptors.Descriptor getDescriptor() {
                return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_fieldAccessorTable.ensureFieldAccessorsInitialized(InitConfigResp.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.retCode_ = 0;
                this.bitField0_ &= -2;
                this.upgrade_ = false;
                this.bitField0_ &= -3;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigResp_descriptor;
            }

            @Override
            public InitConfigResp getDefaultInstanceForType() {
                return InitConfigResp.getDefaultInstance();
            }

            public InitConfigResp build() {
                InitConfigResp result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public InitConfigResp buildPartial() {
                InitConfigResp initConfigResp = new InitConfigResp(this);
                int fromBits = this.bitField0_;
                int toBits = 1;
                if ((fromBits & 1) != 1) {
                    toBits = 0;
                }
                initConfigResp.retCode_ = this.retCode_;
                if ((fromBits & 2) == 2) {
                    toBits |= 2;
                }
                initConfigResp.upgrade_ = this.upgrade_;
                initConfigResp.bitField0_ = toBits;
                onBuilt();
                return initConfigResp;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof InitConfigResp) {
                    return mergeFrom((InitConfigResp) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(InitConfigResp initConfigResp) {
                if (initConfigResp == InitConfigResp.getDefaultInstance()) {
                    return this;
                }
                if (initConfigResp.hasRetCode()) {
                    setRetCode(initConfigResp.getRetCode());
                }
                if (initConfigResp.hasUpgrade()) {
                    setUpgrade(initConfigResp.getUpgrade());
                }
                mergeUnknownFields(initConfigResp.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return hasRetCode();
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                InitConfigResp unfinished = null;
                InitConfigResp parsed;
                try {
                    try {
                        parsed = InitConfigResp.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (InitConfigResp) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw th;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            @Override
            public boolean hasRetCode() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public int getRetCode() {
                return this.retCode_;
            }

            public Builder setRetCode(int value) {
                this.bitField0_ |= 1;
                this.retCode_ = value;
                onChanged();
                return this;
            }

            public Builder clearRetCode() {
                this.bitField0_ &= -2;
                this.retCode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasUpgrade() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public boolean getUpgrade() {
                return this.upgrade_;
            }

            public Builder setUpgrade(boolean value) {
                this.bitField0_ |= 2;
                this.upgrade_ = value;
                onChanged();
                return this;
            }

            public Builder clearUpgrade() {
                this.bitField0_ &= -3;
                this.upgrade_ = false;
                onChanged();
                return this;
            }
        }
    }

    public interface InitConfigRespOrBuilder extends MessageOrBuilder {
        int getRetCode();

        boolean getUpgrade();

        boolean hasRetCode();

        boolean hasUpgrade();
    }

    public static final class InitConfigReq extends GeneratedMessage implements InitConfigReqOrBuilder {
        public static final int ACCESS_FIELD_NUMBER = 9;
        public static final int CARRIER_FIELD_NUMBER = 13;
        public static final int CLIENT_FIELD_NUMBER = 19;
        public static final int COUNTRY_FIELD_NUMBER = 12;
        public static final int CURRENTCHANNEL_FIELD_NUMBER = 18;
        public static final int DEVAPPID_FIELD_NUMBER = 1;
        public static final int FIRSTCHANNEL_FIELD_NUMBER = 17;
        public static final int GAMEPACKAGENAME_FIELD_NUMBER = 14;
        public static final int GAMEVERSIONCODE_FIELD_NUMBER = 15;
        public static final int GAMEVERSIONNAME_FIELD_NUMBER = 16;
        public static final int IMEIMD5_FIELD_NUMBER = 6;
        public static final int IMEI_FIELD_NUMBER = 4;
        public static final int IMSI_FIELD_NUMBER = 5;
        public static final int JARSDKVERSION_FIELD_NUMBER = 2;
        public static final int MAC_FIELD_NUMBER = 10;
        public static final int RESOLUTION_FIELD_NUMBER = 8;
        public static final int SERVICEVERSION_FIELD_NUMBER = 3;
        public static final int TIMEZONE_FIELD_NUMBER = 11;
        public static final int UA_FIELD_NUMBER = 7;
        private static final InitConfigReq defaultInstance = new InitConfigReq(true);
        private static final long serialVersionUID = 0;
        public static Parser<InitConfigReq> PARSER = new AbstractParser<InitConfigReq>() {
            public InitConfigReq parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new InitConfigReq(codedInputStream, extensionRegistryLite);
            }
        };
        private Object access_;
        private int bitField0_;
        private Object carrier_;
        private Object client_;
        private Object country_;
        private Object currentChannel_;
        private long devAppId_;
        private Object firstChannel_;
        private Object gamePackageName_;
        private int gameVersionCode_;
        private Object gameVersionName_;
        private Object imei_;
        private Object imeiMd5_;
        private Object imsi_;
        private Object jarSdkVersion_;
        private Object mac_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Object resolution_;
        private Object serviceVersion_;
        private Object timezone_;
        private Object ua_;
        private final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        private InitConfigReq(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private InitConfigReq(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static InitConfigReq getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public InitConfigReq getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private InitConfigReq(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.bitField0_ |= 1;
                                this.devAppId_ = codedInputStream.readUInt64();
                                break;
                            case 18: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 2;
                                this.jarSdkVersion_ = readBytes;
                                break;
                            }
                            case 26: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 4;
                                this.serviceVersion_ = readBytes;
                                break;
                            }
                            case 34: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 8;
                                this.imei_ = readBytes;
                                break;
                            }
                            case 42: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 16;
                                this.imsi_ = readBytes;
                                break;
                            }
                            case 50: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 32;
                                this.imeiMd5_ = readBytes;
                                break;
                            }
                            case 58: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 64;
                                this.ua_ = readBytes;
                                break;
                            }
                            case 66: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 128;
                                this.resolution_ = readBytes;
                                break;
                            }
                            case 74: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 256;
                                this.access_ = readBytes;
                                break;
                            }
                            case 82: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 512;
                                this.mac_ = readBytes;
                                break;
                            }
                            case 90: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 1024;
                                this.timezone_ = readBytes;
                                break;
                            }
                            case 98: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 2048;
                                this.country_ = readBytes;
                                break;
                            }
                            case 106: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 4096;
                                this.carrier_ = readBytes;
                                break;
                            }
                            case 114: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 8192;
                                this.gamePackageName_ = readBytes;
                                break;
                            }
                            case 120:
                                this.bitField0_ |= 16384;
                                this.gameVersionCode_ = codedInputStream.readUInt32();
                                break;
                            case 130: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 32768;
                                this.gameVersionName_ = readBytes;
                                break;
                            }
                            case 138: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 65536;
                                this.firstChannel_ = readBytes;
                                break;
                            }
                            case 146: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 131072;
                                this.currentChannel_ = readBytes;
                                break;
                            }
                            case 154: {
                                ByteString readBytes = codedInputStream.readBytes();
                                this.bitField0_ |= 262144;
                                this.client_ = readBytes;
                                break;
                            }
                            default:
                                if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, readTag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_fieldAccessorTable.ensureFieldAccessorsInitialized(InitConfigReq.class, Builder.class);
        }

        @Override
        public Parser<InitConfigReq> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasDevAppId() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public long getDevAppId() {
            return this.devAppId_;
        }

        @Override
        public boolean hasJarSdkVersion() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getJarSdkVersion() {
            Object obj = this.jarSdkVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.jarSdkVersion_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getJarSdkVersionBytes() {
            Object obj = this.jarSdkVersion_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.jarSdkVersion_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasServiceVersion() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getServiceVersion() {
            Object obj = this.serviceVersion_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.serviceVersion_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getServiceVersionBytes() {
            Object obj = this.serviceVersion_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.serviceVersion_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasImei() {
            return (this.bitField0_ & 8) == 8;
        }

        @Override
        public String getImei() {
            Object obj = this.imei_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.imei_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getImeiBytes() {
            Object obj = this.imei_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.imei_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasImsi() {
            return (this.bitField0_ & 16) == 16;
        }

        @Override
        public String getImsi() {
            Object obj = this.imsi_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.imsi_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getImsiBytes() {
            Object obj = this.imsi_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.imsi_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasImeiMd5() {
            return (this.bitField0_ & 32) == 32;
        }

        @Override
        public String getImeiMd5() {
            Object obj = this.imeiMd5_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.imeiMd5_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getImeiMd5Bytes() {
            Object obj = this.imeiMd5_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.imeiMd5_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasUa() {
            return (this.bitField0_ & 64) == 64;
        }

        @Override
        public String getUa() {
            Object obj = this.ua_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.ua_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getUaBytes() {
            Object obj = this.ua_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.ua_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasResolution() {
            return (this.bitField0_ & 128) == 128;
        }

        @Override
        public String getResolution() {
            Object obj = this.resolution_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.resolution_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getResolutionBytes() {
            Object obj = this.resolution_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.resolution_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasAccess() {
            return (this.bitField0_ & 256) == 256;
        }

        @Override
        public String getAccess() {
            Object obj = this.access_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.access_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getAccessBytes() {
            Object obj = this.access_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.access_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasMac() {
            return (this.bitField0_ & 512) == 512;
        }

        @Override
        public String getMac() {
            Object obj = this.mac_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.mac_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getMacBytes() {
            Object obj = this.mac_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.mac_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasTimezone() {
            return (this.bitField0_ & 1024) == 1024;
        }

        @Override
        public String getTimezone() {
            Object obj = this.timezone_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.timezone_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getTimezoneBytes() {
            Object obj = this.timezone_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.timezone_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasCountry() {
            return (this.bitField0_ & 2048) == 2048;
        }

        @Override
        public String getCountry() {
            Object obj = this.country_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.country_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getCountryBytes() {
            Object obj = this.country_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.country_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasCarrier() {
            return (this.bitField0_ & 4096) == 4096;
        }

        @Override
        public String getCarrier() {
            Object obj = this.carrier_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.carrier_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getCarrierBytes() {
            Object obj = this.carrier_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.carrier_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasGamePackageName() {
            return (this.bitField0_ & 8192) == 8192;
        }

        @Override
        public String getGamePackageName() {
            Object obj = this.gamePackageName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.gamePackageName_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getGamePackageNameBytes() {
            Object obj = this.gamePackageName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.gamePackageName_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasGameVersionCode() {
            return (this.bitField0_ & 16384) == 16384;
        }

        @Override
        public int getGameVersionCode() {
            return this.gameVersionCode_;
        }

        @Override
        public boolean hasGameVersionName() {
            return (this.bitField0_ & 32768) == 32768;
        }

        @Override
        public String getGameVersionName() {
            Object obj = this.gameVersionName_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.gameVersionName_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getGameVersionNameBytes() {
            Object obj = this.gameVersionName_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.gameVersionName_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasFirstChannel() {
            return (this.bitField0_ & 65536) == 65536;
        }

        @Override
        public String getFirstChannel() {
            Object obj = this.firstChannel_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.firstChannel_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getFirstChannelBytes() {
            Object obj = this.firstChannel_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.firstChannel_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasCurrentChannel() {
            return (this.bitField0_ & 131072) == 131072;
        }

        @Override
        public String getCurrentChannel() {
            Object obj = this.currentChannel_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.currentChannel_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getCurrentChannelBytes() {
            Object obj = this.currentChannel_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.currentChannel_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public boolean hasClient() {
            return (this.bitField0_ & 262144) == 262144;
        }

        @Override
        public String getClient() {
            Object obj = this.client_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.client_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getClientBytes() {
            Object obj = this.client_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.client_ = copyFromUtf8;
            return copyFromUtf8;
        }

        private void initFields() {
            this.devAppId_ = 0;
            this.jarSdkVersion_ = "";
            this.serviceVersion_ = "";
            this.imei_ = "";
            this.imsi_ = "";
            this.imeiMd5_ = "";
            this.ua_ = "";
            this.resolution_ = "";
            this.access_ = "";
            this.mac_ = "";
            this.timezone_ = "";
            this.country_ = "";
            this.carrier_ = "";
            this.gamePackageName_ = "";
            this.gameVersionCode_ = 0;
            this.gameVersionName_ = "";
            this.firstChannel_ = "";
            this.currentChannel_ = "";
            this.client_ = "";
        }

        public final boolean isInitialized() {
            byte memoized = this.memoizedIsInitialized;
            if (memoized == 1) {
                return true;
            }
            if (memoized == 0) {
                return false;
            }
            if (!hasDevAppId()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasJarSdkVersion()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasServiceVersion()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else if (!hasClient()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeUInt64(1, this.devAppId_);
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, getJarSdkVersionBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                codedOutputStream.writeBytes(3, getServiceVersionBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                codedOutputStream.writeBytes(4, getImeiBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                codedOutputStream.writeBytes(5, getImsiBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                codedOutputStream.writeBytes(6, getImeiMd5Bytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                codedOutputStream.writeBytes(7, getUaBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                codedOutputStream.writeBytes(8, getResolutionBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                codedOutputStream.writeBytes(9, getAccessBytes());
            }
            if ((this.bitField0_ & 512) == 512) {
                codedOutputStream.writeBytes(10, getMacBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                codedOutputStream.writeBytes(11, getTimezoneBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                codedOutputStream.writeBytes(12, getCountryBytes());
            }
            if ((this.bitField0_ & 4096) == 4096) {
                codedOutputStream.writeBytes(13, getCarrierBytes());
            }
            if ((this.bitField0_ & 8192) == 8192) {
                codedOutputStream.writeBytes(14, getGamePackageNameBytes());
            }
            if ((this.bitField0_ & 16384) == 16384) {
                codedOutputStream.writeUInt32(15, this.gameVersionCode_);
            }
            if ((this.bitField0_ & 32768) == 32768) {
                codedOutputStream.writeBytes(16, getGameVersionNameBytes());
            }
            if ((this.bitField0_ & 65536) == 65536) {
                codedOutputStream.writeBytes(17, getFirstChannelBytes());
            }
            if ((this.bitField0_ & 131072) == 131072) {
                codedOutputStream.writeBytes(18, getCurrentChannelBytes());
            }
            if ((this.bitField0_ & 262144) == 262144) {
                codedOutputStream.writeBytes(19, getClientBytes());
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSerializedSize;
            if (memoized != -1) {
                return memoized;
            }
            int size = (this.bitField0_ & 1) == 1 ? 0 + CodedOutputStream.computeUInt64Size(1, this.devAppId_) : 0;
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getJarSdkVersionBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(3, getServiceVersionBytes());
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeBytesSize(4, getImeiBytes());
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeBytesSize(5, getImsiBytes());
            }
            if ((this.bitField0_ & 32) == 32) {
                size += CodedOutputStream.computeBytesSize(6, getImeiMd5Bytes());
            }
            if ((this.bitField0_ & 64) == 64) {
                size += CodedOutputStream.computeBytesSize(7, getUaBytes());
            }
            if ((this.bitField0_ & 128) == 128) {
                size += CodedOutputStream.computeBytesSize(8, getResolutionBytes());
            }
            if ((this.bitField0_ & 256) == 256) {
                size += CodedOutputStream.computeBytesSize(9, getAccessBytes());
            }
            if ((this.bitField0_ & 512) == 512) {
                size += CodedOutputStream.computeBytesSize(10, getMacBytes());
            }
            if ((this.bitField0_ & 1024) == 1024) {
                size += CodedOutputStream.computeBytesSize(11, getTimezoneBytes());
            }
            if ((this.bitField0_ & 2048) == 2048) {
                size += CodedOutputStream.computeBytesSize(12, getCountryBytes());
            }
            if ((this.bitField0_ & 4096) == 4096) {
                size += CodedOutputStream.computeBytesSize(13, getCarrierBytes());
            }
            if ((this.bitField0_ & 8192) == 8192) {
                size += CodedOutputStream.computeBytesSize(14, getGamePackageNameBytes());
            }
            if ((this.bitField0_ & 16384) == 16384) {
                size += CodedOutputStream.computeUInt32Size(15, this.gameVersionCode_);
            }
            if ((this.bitField0_ & 32768) == 32768) {
                size += CodedOutputStream.computeBytesSize(16, getGameVersionNameBytes());
            }
            if ((this.bitField0_ & 65536) == 65536) {
                size += CodedOutputStream.computeBytesSize(17, getFirstChannelBytes());
            }
            if ((this.bitField0_ & 131072) == 131072) {
                size += CodedOutputStream.computeBytesSize(18, getCurrentChannelBytes());
            }
            if ((this.bitField0_ & 262144) == 262144) {
                size += CodedOutputStream.computeBytesSize(19, getClientBytes());
            }
            int serializedSize = size + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static InitConfigReq parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static InitConfigReq parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static InitConfigReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static InitConfigReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        public static InitConfigReq parseFrom(InputStream inputStream) throws IOException {
            return PARSER.parseFrom(inputStream);
        }

        public static InitConfigReq parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static InitConfigReq parseDelimitedFrom(InputStream inputStream) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static InitConfigReq parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static InitConfigReq parseFrom(CodedInputStream codedInputStream) throws IOException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static InitConfigReq parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(InitConfigReq initConfigReq) {
            return newBuilder().mergeFrom(initConfigReq);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements InitConfigReqOrBuilder {
            private Object access_ = "";
            private int bitField0_;
            private Object carrier_ = "";
            private Object client_ = "";
            private Object country_ = "";
            private Object currentChannel_ = "";
            private long devAppId_;
            private Object firstChannel_ = "";
            private Object gamePackageName_ = "";
            private int gameVersionCode_;
            private Object gameVersionName_ = "";
            private Object imeiMd5_ = "";
            private Object imei_ = "";
            private Object imsi_ = "";
            private Object jarSdkVersion_ = "";
            private Object mac_ = "";
            private Object resolution_ = "";
            private Object serviceVersion_ = "";
            private Object timezone_ = "";
            private Object ua_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_descriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_fieldAccessorTable.ensureFieldAccessorsInitialized(InitConfigReq.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.devAppId_ = 0;
                this.bitField0_ &= -2;
                this.jarSdkVersion_ = "";
                this.bitField0_ &= -3;
                this.serviceVersion_ = "";
                this.bitField0_ &= -5;
                this.imei_ = "";
                this.bitField0_ &= -9;
                this.imsi_ = "";
                this.bitField0_ &= -17;
                this.imeiMd5_ = "";
                this.bitField0_ &= -33;
                this.ua_ = "";
                this.bitField0_ &= -65;
                this.resolution_ = "";
                this.bitField0_ &= -129;
                this.access_ = "";
                this.bitField0_ &= -257;
                this.mac_ = "";
                this.bitField0_ &= -513;
                this.timezone_ = "";
                this.bitField0_ &= -1025;
                this.country_ = "";
                this.bitField0_ &= -2049;
                this.carrier_ = "";
                this.bitField0_ &= -4097;
                this.gamePackageName_ = "";
                this.bitField0_ &= -8193;
                this.gameVersionCode_ = 0;
                this.bitField0_ &= -16385;
                this.gameVersionName_ = "";
                this.bitField0_ &= -32769;
                this.firstChannel_ = "";
                this.bitField0_ &= -65537;
                this.currentChannel_ = "";
                this.bitField0_ &= -131073;
                this.client_ = "";
                this.bitField0_ &= -262145;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return InitConfig.internal_static_com_xiaomi_hy_dj_pb_InitConfigReq_descriptor;
            }

            @Override
            public InitConfigReq getDefaultInstanceForType() {
                return InitConfigReq.getDefaultInstance();
            }

            public InitConfigReq build() {
                InitConfigReq result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public InitConfigReq buildPartial() {
                InitConfigReq initConfigReq = new InitConfigReq(this);
                int fromBits = this.bitField0_;
                int toBits = 1;
                if ((fromBits & 1) != 1) {
                    toBits = 0;
                }
                initConfigReq.devAppId_ = this.devAppId_;
                if ((fromBits & 2) == 2) {
                    toBits |= 2;
                }
                initConfigReq.jarSdkVersion_ = this.jarSdkVersion_;
                if ((fromBits & 4) == 4) {
                    toBits |= 4;
                }
                initConfigReq.serviceVersion_ = this.serviceVersion_;
                if ((fromBits & 8) == 8) {
                    toBits |= 8;
                }
                initConfigReq.imei_ = this.imei_;
                if ((fromBits & 16) == 16) {
                    toBits |= 16;
                }
                initConfigReq.imsi_ = this.imsi_;
                if ((fromBits & 32) == 32) {
                    toBits |= 32;
                }
                initConfigReq.imeiMd5_ = this.imeiMd5_;
                if ((fromBits & 64) == 64) {
                    toBits |= 64;
                }
                initConfigReq.ua_ = this.ua_;
                if ((fromBits & 128) == 128) {
                    toBits |= 128;
                }
                initConfigReq.resolution_ = this.resolution_;
                if ((fromBits & 256) == 256) {
                    toBits |= 256;
                }
                initConfigReq.access_ = this.access_;
                if ((fromBits & 512) == 512) {
                    toBits |= 512;
                }
                initConfigReq.mac_ = this.mac_;
                if ((fromBits & 1024) == 1024) {
                    toBits |= 1024;
                }
                initConfigReq.timezone_ = this.timezone_;
                if ((fromBits & 2048) == 2048) {
                    toBits |= 2048;
                }
                initConfigReq.country_ = this.country_;
                if ((fromBits & 4096) == 4096) {
                    toBits |= 4096;
                }
                initConfigReq.carrier_ = this.carrier_;
                if ((fromBits & 8192) == 8192) {
                    toBits |= 8192;
                }
                initConfigReq.gamePackageName_ = this.gamePackageName_;
                if ((fromBits & 16384) == 16384) {
                    toBits |= 16384;
                }
                initConfigReq.gameVersionCode_ = this.gameVersionCode_;
                if ((fromBits & 32768) == 32768) {
                    toBits |= 32768;
                }
                initConfigReq.gameVersionName_ = this.gameVersionName_;
                if ((fromBits & 65536) == 65536) {
                    toBits |= 65536;
                }
                initConfigReq.firstChannel_ = this.firstChannel_;
                if ((fromBits & 131072) == 131072) {
                    toBits |= 131072;
                }
                initConfigReq.currentChannel_ = this.currentChannel_;
                if ((fromBits & 262144) == 262144) {
                    toBits |= 262144;
                }
                initConfigReq.client_ = this.client_;
                initConfigReq.bitField0_ = toBits;
                onBuilt();
                return initConfigReq;
            }

            @Override
            public Builder mergeFrom(Message message) {
                if (message instanceof InitConfigReq) {
                    return mergeFrom((InitConfigReq) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(InitConfigReq initConfigReq) {
                if (initConfigReq == InitConfigReq.getDefaultInstance()) {
                    return this;
                }
                if (initConfigReq.hasDevAppId()) {
                    setDevAppId(initConfigReq.getDevAppId());
                }
                if (initConfigReq.hasJarSdkVersion()) {
                    this.bitField0_ |= 2;
                    this.jarSdkVersion_ = initConfigReq.jarSdkVersion_;
                    onChanged();
                }
                if (initConfigReq.hasServiceVersion()) {
                    this.bitField0_ |= 4;
                    this.serviceVersion_ = initConfigReq.serviceVersion_;
                    onChanged();
                }
                if (initConfigReq.hasImei()) {
                    this.bitField0_ |= 8;
                    this.imei_ = initConfigReq.imei_;
                    onChanged();
                }
                if (initConfigReq.hasImsi()) {
                    this.bitField0_ |= 16;
                    this.imsi_ = initConfigReq.imsi_;
                    onChanged();
                }
                if (initConfigReq.hasImeiMd5()) {
                    this.bitField0_ |= 32;
                    this.imeiMd5_ = initConfigReq.imeiMd5_;
                    onChanged();
                }
                if (initConfigReq.hasUa()) {
                    this.bitField0_ |= 64;
                    this.ua_ = initConfigReq.ua_;
                    onChanged();
                }
                if (initConfigReq.hasResolution()) {
                    this.bitField0_ |= 128;
                    this.resolution_ = initConfigReq.resolution_;
                    onChanged();
                }
                if (initConfigReq.hasAccess()) {
                    this.bitField0_ |= 256;
                    this.access_ = initConfigReq.access_;
                    onChanged();
                }
                if (initConfigReq.hasMac()) {
                    this.bitField0_ |= 512;
                    this.mac_ = initConfigReq.mac_;
                    onChanged();
                }
                if (initConfigReq.hasTimezone()) {
                    this.bitField0_ |= 1024;
                    this.timezone_ = initConfigReq.timezone_;
                    onChanged();
                }
                if (initConfigReq.hasCountry()) {
                    this.bitField0_ |= 2048;
                    this.country_ = initConfigReq.country_;
                    onChanged();
                }
                if (initConfigReq.hasCarrier()) {
                    this.bitField0_ |= 4096;
                    this.carrier_ = initConfigReq.carrier_;
                    onChanged();
                }
                if (initConfigReq.hasGamePackageName()) {
                    this.bitField0_ |= 8192;
                    this.gamePackageName_ = initConfigReq.gamePackageName_;
                    onChanged();
                }
                if (initConfigReq.hasGameVersionCode()) {
                    setGameVersionCode(initConfigReq.getGameVersionCode());
                }
                if (initConfigReq.hasGameVersionName()) {
                    this.bitField0_ |= 32768;
                    this.gameVersionName_ = initConfigReq.gameVersionName_;
                    onChanged();
                }
                if (initConfigReq.hasFirstChannel()) {
                    this.bitField0_ |= 65536;
                    this.firstChannel_ = initConfigReq.firstChannel_;
                    onChanged();
                }
                if (initConfigReq.hasCurrentChannel()) {
                    this.bitField0_ |= 131072;
                    this.currentChannel_ = initConfigReq.currentChannel_;
                    onChanged();
                }
                if (initConfigReq.hasClient()) {
                    this.bitField0_ |= 262144;
                    this.client_ = initConfigReq.client_;
                    onChanged();
                }
                mergeUnknownFields(initConfigReq.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                if (!hasDevAppId()) {
                    return false;
                }
                if (!hasJarSdkVersion()) {
                    return false;
                }
                if (!hasServiceVersion()) {
                    return false;
                }
                if (!hasClient()) {
                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                InitConfigReq unfinished = null;
                InitConfigReq parsed;
                try {
                    try {
                        parsed = InitConfigReq.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        unfinished = (InitConfigReq) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (unfinished != null) {
                        mergeFrom(unfinished);
                    }
                    throw th;
                }
                if (parsed != null) {
                    mergeFrom(parsed);
                }
                return this;
            }

            @Override
            public boolean hasDevAppId() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            public long getDevAppId() {
                return this.devAppId_;
            }

            public Builder setDevAppId(long value) {
                this.bitField0_ |= 1;
                this.devAppId_ = value;
                onChanged();
                return this;
            }

            public Builder clearDevAppId() {
                this.bitField0_ &= -2;
                this.devAppId_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasJarSdkVersion() {
                return (this.bitField0_ & 2) == 2;
            }

            @Override
            public String getJarSdkVersion() {
                Object obj = this.jarSdkVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.jarSdkVersion_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getJarSdkVersionBytes() {
                Object obj = this.jarSdkVersion_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.jarSdkVersion_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setJarSdkVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.jarSdkVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearJarSdkVersion() {
                this.bitField0_ &= -3;
                this.jarSdkVersion_ = InitConfigReq.getDefaultInstance().getJarSdkVersion();
                onChanged();
                return this;
            }

            public Builder setJarSdkVersionBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 2;
                    this.jarSdkVersion_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasServiceVersion() {
                return (this.bitField0_ & 4) == 4;
            }

            @Override
            public String getServiceVersion() {
                Object obj = this.serviceVersion_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.serviceVersion_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getServiceVersionBytes() {
                Object obj = this.serviceVersion_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.serviceVersion_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setServiceVersion(String value) {
                if (value != null) {
                    this.bitField0_ |= 4;
                    this.serviceVersion_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearServiceVersion() {
                this.bitField0_ &= -5;
                this.serviceVersion_ = InitConfigReq.getDefaultInstance().getServiceVersion();
                onChanged();
                return this;
            }

            public Builder setServiceVersionBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 4;
                    this.serviceVersion_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasImei() {
                return (this.bitField0_ & 8) == 8;
            }

            @Override
            public String getImei() {
                Object obj = this.imei_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.imei_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getImeiBytes() {
                Object obj = this.imei_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.imei_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setImei(String value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.imei_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearImei() {
                this.bitField0_ &= -9;
                this.imei_ = InitConfigReq.getDefaultInstance().getImei();
                onChanged();
                return this;
            }

            public Builder setImeiBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 8;
                    this.imei_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasImsi() {
                return (this.bitField0_ & 16) == 16;
            }

            @Override
            public String getImsi() {
                Object obj = this.imsi_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.imsi_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getImsiBytes() {
                Object obj = this.imsi_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.imsi_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setImsi(String value) {
                if (value != null) {
                    this.bitField0_ |= 16;
                    this.imsi_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearImsi() {
                this.bitField0_ &= -17;
                this.imsi_ = InitConfigReq.getDefaultInstance().getImsi();
                onChanged();
                return this;
            }

            public Builder setImsiBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 16;
                    this.imsi_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasImeiMd5() {
                return (this.bitField0_ & 32) == 32;
            }

            @Override
            public String getImeiMd5() {
                Object obj = this.imeiMd5_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.imeiMd5_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getImeiMd5Bytes() {
                Object obj = this.imeiMd5_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.imeiMd5_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setImeiMd5(String value) {
                if (value != null) {
                    this.bitField0_ |= 32;
                    this.imeiMd5_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearImeiMd5() {
                this.bitField0_ &= -33;
                this.imeiMd5_ = InitConfigReq.getDefaultInstance().getImeiMd5();
                onChanged();
                return this;
            }

            public Builder setImeiMd5Bytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 32;
                    this.imeiMd5_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasUa() {
                return (this.bitField0_ & 64) == 64;
            }

            @Override
            public String getUa() {
                Object obj = this.ua_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.ua_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getUaBytes() {
                Object obj = this.ua_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.ua_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setUa(String value) {
                if (value != null) {
                    this.bitField0_ |= 64;
                    this.ua_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearUa() {
                this.bitField0_ &= -65;
                this.ua_ = InitConfigReq.getDefaultInstance().getUa();
                onChanged();
                return this;
            }

            public Builder setUaBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 64;
                    this.ua_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasResolution() {
                return (this.bitField0_ & 128) == 128;
            }

            @Override
            public String getResolution() {
                Object obj = this.resolution_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.resolution_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getResolutionBytes() {
                Object obj = this.resolution_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.resolution_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setResolution(String value) {
                if (value != null) {
                    this.bitField0_ |= 128;
                    this.resolution_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearResolution() {
                this.bitField0_ &= -129;
                this.resolution_ = InitConfigReq.getDefaultInstance().getResolution();
                onChanged();
                return this;
            }

            public Builder setResolutionBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 128;
                    this.resolution_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasAccess() {
                return (this.bitField0_ & 256) == 256;
            }

            @Override
            public String getAccess() {
                Object obj = this.access_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.access_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getAccessBytes() {
                Object obj = this.access_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.access_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setAccess(String value) {
                if (value != null) {
                    this.bitField0_ |= 256;
                    this.access_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearAccess() {
                this.bitField0_ &= -257;
                this.access_ = InitConfigReq.getDefaultInstance().getAccess();
                onChanged();
                return this;
            }

            public Builder setAccessBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 256;
                    this.access_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasMac() {
                return (this.bitField0_ & 512) == 512;
            }

            @Override
            public String getMac() {
                Object obj = this.mac_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.mac_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getMacBytes() {
                Object obj = this.mac_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.mac_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setMac(String value) {
                if (value != null) {
                    this.bitField0_ |= 512;
                    this.mac_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearMac() {
                this.bitField0_ &= -513;
                this.mac_ = InitConfigReq.getDefaultInstance().getMac();
                onChanged();
                return this;
            }

            public Builder setMacBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 512;
                    this.mac_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasTimezone() {
                return (this.bitField0_ & 1024) == 1024;
            }

            @Override
            public String getTimezone() {
                Object obj = this.timezone_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.timezone_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getTimezoneBytes() {
                Object obj = this.timezone_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.timezone_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setTimezone(String value) {
                if (value != null) {
                    this.bitField0_ |= 1024;
                    this.timezone_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearTimezone() {
                this.bitField0_ &= -1025;
                this.timezone_ = InitConfigReq.getDefaultInstance().getTimezone();
                onChanged();
                return this;
            }

            public Builder setTimezoneBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 1024;
                    this.timezone_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasCountry() {
                return (this.bitField0_ & 2048) == 2048;
            }

            @Override
            public String getCountry() {
                Object obj = this.country_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.country_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getCountryBytes() {
                Object obj = this.country_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.country_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCountry(String value) {
                if (value != null) {
                    this.bitField0_ |= 2048;
                    this.country_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCountry() {
                this.bitField0_ &= -2049;
                this.country_ = InitConfigReq.getDefaultInstance().getCountry();
                onChanged();
                return this;
            }

            public Builder setCountryBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 2048;
                    this.country_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasCarrier() {
                return (this.bitField0_ & 4096) == 4096;
            }

            @Override
            public String getCarrier() {
                Object obj = this.carrier_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.carrier_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getCarrierBytes() {
                Object obj = this.carrier_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.carrier_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCarrier(String value) {
                if (value != null) {
                    this.bitField0_ |= 4096;
                    this.carrier_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCarrier() {
                this.bitField0_ &= -4097;
                this.carrier_ = InitConfigReq.getDefaultInstance().getCarrier();
                onChanged();
                return this;
            }

            public Builder setCarrierBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 4096;
                    this.carrier_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasGamePackageName() {
                return (this.bitField0_ & 8192) == 8192;
            }

            @Override
            public String getGamePackageName() {
                Object obj = this.gamePackageName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.gamePackageName_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getGamePackageNameBytes() {
                Object obj = this.gamePackageName_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.gamePackageName_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setGamePackageName(String value) {
                if (value != null) {
                    this.bitField0_ |= 8192;
                    this.gamePackageName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearGamePackageName() {
                this.bitField0_ &= -8193;
                this.gamePackageName_ = InitConfigReq.getDefaultInstance().getGamePackageName();
                onChanged();
                return this;
            }

            public Builder setGamePackageNameBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 8192;
                    this.gamePackageName_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasGameVersionCode() {
                return (this.bitField0_ & 16384) == 16384;
            }

            @Override
            public int getGameVersionCode() {
                return this.gameVersionCode_;
            }

            public Builder setGameVersionCode(int value) {
                this.bitField0_ |= 16384;
                this.gameVersionCode_ = value;
                onChanged();
                return this;
            }

            public Builder clearGameVersionCode() {
                this.bitField0_ &= -16385;
                this.gameVersionCode_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasGameVersionName() {
                return (this.bitField0_ & 32768) == 32768;
            }

            @Override
            public String getGameVersionName() {
                Object obj = this.gameVersionName_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.gameVersionName_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getGameVersionNameBytes() {
                Object obj = this.gameVersionName_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.gameVersionName_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setGameVersionName(String value) {
                if (value != null) {
                    this.bitField0_ |= 32768;
                    this.gameVersionName_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearGameVersionName() {
                this.bitField0_ &= -32769;
                this.gameVersionName_ = InitConfigReq.getDefaultInstance().getGameVersionName();
                onChanged();
                return this;
            }

            public Builder setGameVersionNameBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 32768;
                    this.gameVersionName_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasFirstChannel() {
                return (this.bitField0_ & 65536) == 65536;
            }

            @Override
            public String getFirstChannel() {
                Object obj = this.firstChannel_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.firstChannel_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getFirstChannelBytes() {
                Object obj = this.firstChannel_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.firstChannel_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setFirstChannel(String value) {
                if (value != null) {
                    this.bitField0_ |= 65536;
                    this.firstChannel_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearFirstChannel() {
                this.bitField0_ &= -65537;
                this.firstChannel_ = InitConfigReq.getDefaultInstance().getFirstChannel();
                onChanged();
                return this;
            }

            public Builder setFirstChannelBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 65536;
                    this.firstChannel_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasCurrentChannel() {
                return (this.bitField0_ & 131072) == 131072;
            }

            @Override
            public String getCurrentChannel() {
                Object obj = this.currentChannel_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.currentChannel_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getCurrentChannelBytes() {
                Object obj = this.currentChannel_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.currentChannel_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setCurrentChannel(String value) {
                if (value != null) {
                    this.bitField0_ |= 131072;
                    this.currentChannel_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCurrentChannel() {
                this.bitField0_ &= -131073;
                this.currentChannel_ = InitConfigReq.getDefaultInstance().getCurrentChannel();
                onChanged();
                return this;
            }

            public Builder setCurrentChannelBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 131072;
                    this.currentChannel_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasClient() {
                return (this.bitField0_ & 262144) == 262144;
            }

            @Override
            public String getClient() {
                Object obj = this.client_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                ByteString byteString = (ByteString) obj;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.client_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getClientBytes() {
                Object obj = this.client_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.client_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public Builder setClient(String value) {
                if (value != null) {
                    this.bitField0_ |= 262144;
                    this.client_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearClient() {
                this.bitField0_ &= -262145;
                this.client_ = InitConfigReq.getDefaultInstance().getClient();
                onChanged();
                return this;
            }

            public Builder setClientBytes(ByteString byteString) {
                if (byteString != null) {
                    this.bitField0_ |= 262144;
                    this.client_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }
        }
    }

    public interface InitConfigReqOrBuilder extends MessageOrBuilder {
        String getAccess();

        ByteString getAccessBytes();

        String getCarrier();

        ByteString getCarrierBytes();

        String getClient();

        ByteString getClientBytes();

        String getCountry();

        ByteString getCountryBytes();

        String getCurrentChannel();

        ByteString getCurrentChannelBytes();

        long getDevAppId();

        String getFirstChannel();

        ByteString getFirstChannelBytes();

        String getGamePackageName();

        ByteString getGamePackageNameBytes();

        int getGameVersionCode();

        String getGameVersionName();

        ByteString getGameVersionNameBytes();

        String getImei();

        ByteString getImeiBytes();

        String getImeiMd5();

        ByteString getImeiMd5Bytes();

        String getImsi();

        ByteString getImsiBytes();

        String getJarSdkVersion();

        ByteString getJarSdkVersionBytes();

        String getMac();

        ByteString getMacBytes();

        String getResolution();

        ByteString getResolutionBytes();

        String getServiceVersion();

        ByteString getServiceVersionBytes();

        String getTimezone();

        ByteString getTimezoneBytes();

        String getUa();

        ByteString getUaBytes();

        boolean hasAccess();

        boolean hasCarrier();

        boolean hasClient();

        boolean hasCountry();

        boolean hasCurrentChannel();

        boolean hasDevAppId();

        boolean hasFirstChannel();

        boolean hasGamePackageName();

        boolean hasGameVersionCode();

        boolean hasGameVersionName();

        boolean hasImei();

        boolean hasImeiMd5();

        boolean hasImsi();

        boolean hasJarSdkVersion();

        boolean hasMac();

        boolean hasResolution();

        boolean hasServiceVersion();

        boolean hasTimezone();

        boolean hasUa();
    }
}
