/*
 * One session entry, written as tag 6 followed by its six fields in declaration order.
 */
package com.norvania.dianjinstatistics;

import java.io.IOException;

/**
 * 一条session记录
 */
final class SessionRecord implements Writable {
    public String sessionId = "";
    public long startTime = 0;
    public int duration = 0;
    // 1 launch, 2 error, 3 stop
    public int type = 0;
    public int interval = 0;
    public int connected = 0;

    public int computeSize() {
        // Mirrors writeTo term by term. With every field at its default, each term is one byte,
        // seven bytes in all.
        return ProtoWriter.computeSize(6) + ProtoWriter.computeSize(sessionId)
            + ProtoWriter.computeSize(startTime) + ProtoWriter.computeSize(duration)
            + ProtoWriter.computeSize(type) + ProtoWriter.computeSize(interval)
            + ProtoWriter.computeSize(connected);
    }

    @Override
    public void writeTo(ProtoWriter out) throws IOException {
        out.writeTag(6);
        out.write(sessionId);
        out.write(startTime);
        out.write(duration);
        out.write(type);
        out.write(interval);
        out.write(connected);
    }
}
