/*
 * Turns an EventPackage into an indented, CRLF-separated text dump for debugging, with each value
 * wrapped in angle brackets. The four device fields come first, then one block per event in list
 * order.
 */
package com.norvania.dianjinstatistics;

/**
 * 把EventPackage格式化成便于阅读的日志
 */
final class EventFormatter {

    static String format(EventPackage pkg) {
        StringBuilder builder = new StringBuilder();
        builder.append("\r\n    deviceId--<").append(pkg.deviceId).append(">\r\n    appId--<").append(pkg.appId)
            .append(">\r\n    deviceInfo--<").append(pkg.deviceInfo).append(">\r\n    deviceExtra--<")
            .append(pkg.deviceExtra).append(">\r\n");
        for (EventItem item : pkg.events) {
            // Type 1 appends the profile through its string form, with no line break after it.
            // Every other type is printed as a session, so its record must be non-null.
            if (item.eventType == 1) {
                builder.append("    ").append(item.payload);
            } else {
                SessionRecord record = item.record;
                builder.append("    Session\r\n        sessionId--<").append(record.sessionId)
                    .append(">\r\n        startTime--<").append(record.startTime)
                    .append(">\r\n        duration--<").append(record.duration)
                    .append(">\r\n        type--<").append(record.type)
                    .append(">\r\n        interval--<").append(record.interval)
                    .append(">\r\n        connected--<").append(record.connected).append(">\r\n");
            }
        }
        return builder.toString();
    }
}
