/*
 * Values carry no field numbers, so the reader must expect exactly the order in which callers
 * write them. A tag is written as a plain varint.
 */
package com.norvania.dianjinstatistics;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 把数据按varint格式写出：整数为varint，字符串为长度+UTF-8字节，boolean为一个字节。
 * computeSize系列方法给出对应write方法写出的字节数。
 */
final class ProtoWriter {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final OutputStream out;

    ProtoWriter(OutputStream out) {
        this.out = out;
    }

    public void writeTag(int tag) throws IOException {
        write(tag);
    }

    public void write(long value) throws IOException {
        // Each byte carries seven bits and sets its high bit when more bytes follow, so 300
        // becomes 0xAC 0x02. The unsigned shift makes any negative value take ten bytes.
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    public void write(String value) throws IOException {
        byte[] bytes = toBytes(value);
        write(bytes.length);
        out.write(bytes);
    }

    public void write(boolean value) throws IOException {
        out.write(value ? 1 : 0);
    }

    public static int computeSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public static int computeSize(String value) {
        int length = toBytes(value).length;
        // For "ab" this gives 1 + 2 = 3, and one three-byte UTF-8 character gives 1 + 3 = 4.
        return computeSize(length) + length;
    }

    public static int computeBooleanSize(boolean value) {
        return 1;
    }

    private static byte[] toBytes(String value) {
        // A null string is written as an empty one, which is a single 0 length byte.
        return (value == null ? "" : value).getBytes(UTF_8);
    }
}
