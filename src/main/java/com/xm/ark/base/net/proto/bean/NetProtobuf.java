package com.xm.ark.base.net.proto.bean;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.util.Map;

/**
 * The protobuf envelope of the SDK server's replies, in its schema's terms:
 * <pre>
 * message Response { int64 code = 1; string msg = 2; bytes data = 3; }
 * </pre>
 * The schema is described here and read through protobuf-java's DynamicMessage.
 */
public final class NetProtobuf {
    private static final Descriptors.Descriptor RESPONSE = buildResponseDescriptor();

    private NetProtobuf() {
    }

    private static Descriptors.Descriptor buildResponseDescriptor() {
        DescriptorProto response = DescriptorProto.newBuilder().setName("Response")
                .addField(field("code", 1, FieldDescriptorProto.Type.TYPE_INT64))
                .addField(field("msg", 2, FieldDescriptorProto.Type.TYPE_STRING))
                .addField(field("data", 3, FieldDescriptorProto.Type.TYPE_BYTES))
                .build();
        FileDescriptorProto file = FileDescriptorProto.newBuilder().setName("net_protobuf.proto")
                .setPackage("com.xm.ark.base.net.proto.bean").setSyntax("proto3").addMessageType(response).build();
        try {
            return Descriptors.FileDescriptor.buildFrom(file, new Descriptors.FileDescriptor[0])
                    .findMessageTypeByName("Response");
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type) {
        return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
                .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL).build();
    }

    public static final class Response extends AbstractMessage {
        private final DynamicMessage message;

        private Response(DynamicMessage message) {
            this.message = message;
        }

        public static Response parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return new Response(DynamicMessage.parseFrom(RESPONSE, data));
        }

        public static Response parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return new Response(DynamicMessage.parseFrom(RESPONSE, data));
        }

        public long getCode() {
            return (Long) message.getField(RESPONSE.findFieldByNumber(1));
        }

        public String getMsg() {
            return (String) message.getField(RESPONSE.findFieldByNumber(2));
        }

        public ByteString getData() {
            return (ByteString) message.getField(RESPONSE.findFieldByNumber(3));
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return RESPONSE;
        }

        @Override
        public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
            return message.getAllFields();
        }

        @Override
        public boolean hasField(Descriptors.FieldDescriptor field) {
            return message.hasField(field);
        }

        @Override
        public Object getField(Descriptors.FieldDescriptor field) {
            return message.getField(field);
        }

        @Override
        public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
            return message.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
            return message.getRepeatedField(field, index);
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return message.getUnknownFields();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return new Response(DynamicMessage.getDefaultInstance(RESPONSE));
        }

        @Override
        public Message.Builder newBuilderForType() {
            return DynamicMessage.newBuilder(RESPONSE);
        }

        @Override
        public Message.Builder toBuilder() {
            return message.toBuilder();
        }

        @Override
        public Parser<? extends Message> getParserForType() {
            return message.getParserForType();
        }
    }
}
