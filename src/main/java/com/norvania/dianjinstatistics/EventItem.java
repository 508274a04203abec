/*
 * One event of a package; eventType chooses whether payload or record is its body.
 */
package com.norvania.dianjinstatistics;

/**
 * EventPackage中的一个事件：1 应用信息(payload)，2 session(record)
 */
final class EventItem {
    public int eventType = 0;
    public AppProfile payload = null;
    public SessionRecord record = null;
}
