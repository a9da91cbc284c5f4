package com.alrevik.apps.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceModuleTest {

    DeviceModule module() {
        return (DeviceModule) new DevicePackage().createNativeModules(new ReactApplicationContext(getApplication())).get(0);
    }

    @Test
    public void getApiLevelResolvesSdk() {
        Object[] resolved = new Object[1];
        module().getApiLevel(new PromiseImpl(args -> resolved[0] = args[0], null));
        assertEquals(35, resolved[0]);
    }

    @Test
    public void getDeviceNameSetsLockThenHome() throws Exception {
        byte[] png = getClass().getResourceAsStream("/a.png").readAllBytes();
        var server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String src = "http://localhost:" + server.getAddress().getPort() + "/a.png";
        var wallpapers = shadowOf(WallpaperManager.getInstance(getApplication()));

        module().getDeviceName(src, 2);
        assertEquals(3, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("¡Ahora tienes un nuevo fondo!", ShadowToast.getTextOfLatestToast());
        module().getDeviceName(src, 1);
        assertEquals(3, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        server.stop(0);
        assertNull(DeviceModule.getBitmapFromURL(src));
    }

    public static class Example extends DeviceModuleTest {
        @Test
        public void run() {
            module().getDeviceName(System.getProperty("src"), Integer.getInteger("tipo"));
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
    }
}
