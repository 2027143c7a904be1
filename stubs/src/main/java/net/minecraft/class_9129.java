// Stand-in for Minecraft's RegistryByteBuf, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A growable big-endian byte buffer with separate reader and writer indices. */
public class class_9129 {
    private byte[] data = new byte[64];
    private int readerIndex;
    private int writerIndex;

    /**
     * The game's buffer wraps a netty buffer and carries the registry manager; this one owns a
     * plain byte array and has no registries.
     */
    public class_9129() {
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    private void ensureWritable(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private int take(int n) {
        if (n < 0 || readerIndex + n > writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        int at = readerIndex;
        readerIndex += n;
        return at;
    }

    public class_9129 writeByte(int value) {
        ensureWritable(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        return data[take(1)];
    }

    public class_9129 writeBytes(byte[] bytes) {
        ensureWritable(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    public byte[] readBytes(int length) {
        int at = take(length);
        return Arrays.copyOfRange(data, at, at + length);
    }

    public class_9129 writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public class_9129 method_52998(int value) {
        return writeByte(value >>> 8).writeByte(value);
    }

    public short readShort() {
        int at = take(2);
        return (short) (((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF));
    }

    public class_9129 method_53002(int value) {
        return method_52998(value >>> 16).method_52998(value);
    }

    public int readInt() {
        return ((readShort() & 0xFFFF) << 16) | (readShort() & 0xFFFF);
    }

    public class_9129 writeLong(long value) {
        return method_53002((int) (value >>> 32)).method_53002((int) value);
    }

    public long readLong() {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public class_9129 writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public class_9129 writeByteArray(byte[] bytes) {
        return writeVarInt(bytes.length).writeBytes(bytes);
    }

    public byte[] readByteArray() {
        int length = readVarInt();
        if (length < 0 || length > readableBytes())
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + readableBytes());
        return readBytes(length);
    }

    public class_9129 writeString(String value, int maxLength) {
        if (value.length() > maxLength)
            throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3)
            throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        return writeByteArray(bytes);
    }

    public String readString(int maxLength) {
        int length = readVarInt();
        if (length > maxLength * 3)
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        String value = new String(readBytes(length), StandardCharsets.UTF_8);
        if (value.length() > maxLength)
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        return value;
    }
}
