/*
 * Contract between the two methods: computeSize must equal the number of bytes writeTo emits.
 */
package com.norvania.dianjinstatistics;

import java.io.IOException;

/**
 * 可以用{@link ProtoWriter}写出的数据
 */
interface Writable {
    int computeSize();

    void writeTo(ProtoWriter out) throws IOException;
}
