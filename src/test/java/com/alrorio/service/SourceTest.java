/*
 * Checks getShouye against the stub server's files and the URL encoding helper. The feed must give
 * four floors of six items, and failures to fetch or parse must surface as exceptions.
 */
package com.alrorio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alrorio.entity.ShouyeBean;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StubServer;

public class SourceTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(new File("stubs/server/files"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void feedGivesFourFloorsOfPicturesAndBrands() throws Exception {
        List<List<ShouyeBean>> floors = Source.getShouye(server.url() + "shouye.json");
        assertEquals(4, floors.size());
        for (List<ShouyeBean> floor : floors) {
            assertEquals(6, floor.size());
        }
        // picture addresses are taken relative to the feed's
        assertEquals(server.url() + "red.png", floors.get(0).get(0).getImg());
        assertEquals("连衣裙", floors.get(0).get(0).getClickurl());
        // The last item of the last floor, so floor and item order are both fixed.
        assertEquals("古今", floors.get(3).get(5).getClickurl());
    }

    @Test
    public void feedThatCannotBeFetchedOrReadThrows() {
        // missing.json is not served, so reading fails; red.png is served but is not JSON, so
        // parsing fails.
        for (String path : new String[] {"missing.json", "red.png"}) {
            try {
                Source.getShouye(server.url() + path);
                fail(path);
            } catch (Exception expected) {
                // the caller shows CannotConnectInternetActivity
            }
        }
    }

    @Test
    public void toUtf8StringEncodesTheWordForAQuery() {
        // Each Chinese character becomes three percent-encoded UTF-8 bytes, the space a plus and
        // the ampersand %26.
        assertEquals("%E8%BF%9E%E8%A1%A3%E8%A3%99+a%26b", Source.toUtf8String("连衣裙 a&b"));
    }
}
