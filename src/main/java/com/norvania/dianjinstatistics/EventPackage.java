/*
 * Holds the device fields and an ordered event list, and serializes them through ProtoWriter. The
 * order is tag 5, the four strings, the event count, then each event's type followed by its body.
 * computeSize predicts the byte count of writeTo and must follow the same field order.
 */
package com.norvania.dianjinstatistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一次发送给统计服务器的数据
 */
final class EventPackage implements Writable {
    public String deviceId = "";
    public String appId = "";
    public String deviceInfo = "";
    public String deviceExtra = "";
    public List<EventItem> events = new ArrayList<EventItem>();

    public int computeSize() {
        int size = ProtoWriter.computeSize(5) + ProtoWriter.computeSize(deviceId)
            + ProtoWriter.computeSize(appId) + ProtoWriter.computeSize(deviceInfo)
            + ProtoWriter.computeSize(deviceExtra) + ProtoWriter.computeSize(events.size());
        for (EventItem item : events) {
            // Must stay in step with writeTo: any field added there needs the matching term here.
            size += ProtoWriter.computeSize(item.eventType) + body(item).computeSize();
        }
        return size;
    }

    @Override
    public void writeTo(ProtoWriter out) throws IOException {
        out.writeTag(5);
        out.write(deviceId);
        out.write(appId);
        out.write(deviceInfo);
        out.write(deviceExtra);
        out.write(events.size());
        for (EventItem item : events) {
            out.write(item.eventType);
            body(item).writeTo(out);
        }
    }

    private static Writable body(EventItem item) {
        // Type 1 selects the profile and any other value selects the session record, the same
        // split EventFormatter makes.
        return item.eventType == 1 ? item.payload : item.record;
    }
}
