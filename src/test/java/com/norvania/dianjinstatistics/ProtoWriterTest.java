/*
 * Checks that ProtoWriter's size methods agree with the bytes it writes, first for single values
 * and then for a whole EventPackage built from a profile event and a session event.
 */
package com.norvania.dianjinstatistics;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ProtoWriterTest {

    @Test
    public void computedSizesEqualTheBytesWritten() throws IOException {
        // The values cover zero, the neighbours 127 and 128, a value above 32 bits and a negative
        // number; each size is checked on its own.
        for (long value : new long[] {0, 127, 128, 1L << 35, -1}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ProtoWriter(bytes).write(value);
            assertEquals("long " + value, ProtoWriter.computeSize(value), bytes.size());
        }
        // The empty, ASCII, multi-byte Chinese and null strings catch a size counted in characters
        // rather than written bytes, or a null sized differently from how it is written.
        for (String value : new String[] {"", "abc", "连衣裙", null}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ProtoWriter(bytes).write(value);
            assertEquals("string " + value, ProtoWriter.computeSize(value), bytes.size());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ProtoWriter(bytes).write(true);
        assertEquals(ProtoWriter.computeBooleanSize(true), bytes.size());
    }

    @Test
    public void packageSizeEqualsTheBytesWritten() throws IOException {
        EventPackage pkg = new EventPackage();
        pkg.deviceId = "device";
        pkg.appId = "app";
        EventItem profile = new EventItem();
        profile.eventType = 1;
        profile.payload = new AppProfile();
        profile.payload.packageName = "com.alrorio.aiguang";
        profile.payload.startTime = System.currentTimeMillis();
        EventItem session = new EventItem();
        session.eventType = 2;
        session.record = new SessionRecord();
        session.record.sessionId = "2f0c6a9e-session";
        // A negative duration adds a negative field to the package check.
        session.record.duration = -1;
        pkg.events.add(profile);
        pkg.events.add(session);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        pkg.writeTo(new ProtoWriter(bytes));
        // The package's computed size must equal what writeTo produced, so the sizes of the nested
        // events agree with their encoding.
        assertEquals(pkg.computeSize(), bytes.size());
    }
}
