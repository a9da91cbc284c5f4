/*
 * Robolectric tests that reach DeviceModule through DevicePackage and read results from a promise
 * stub. getApiLevel must resolve to 35. getDeviceName is fed a PNG from a local HTTP server: type
 * 2 must set only the lock wallpaper and show a Spanish toast, and type 1 must set the home
 * wallpaper. A "file:/" source must reject with a ClassCastException.
 */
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

    /**
     * A one-slot array, so the lambda below can write to it; it keeps only the latest resolve
     * value or reject error.
     */
    Object[] settled = new Object[1];
    PromiseImpl promise = new PromiseImpl(args -> settled[0] = args[0], null) {
        public void reject(Throwable e) { settled[0] = e; }
    };

    DeviceModule module() {
        return (DeviceModule) new DevicePackage().createNativeModules(new ReactApplicationContext(getApplication())).get(0);
    }

    @Test
    public void getApiLevelResolvesSdk() {
        module().getApiLevel(promise);
        assertEquals(35, settled[0]);
    }

    @Test
    public void getDeviceNameSetsLockThenHome() throws Exception {
        var png = getClass().getResourceAsStream("/a.png").readAllBytes();
        // Port 0 lets the system choose a free port, which is read back for the source URL.
        var server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        var src = "http://localhost:" + server.getAddress().getPort();
        var wallpapers = shadowOf(WallpaperManager.getInstance(getApplication()));

        module().getDeviceName(src, 2, promise);
        // The served a.png is expected to be 3 pixels wide.
        assertEquals(3, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());
        // The system wallpaper is still unset after type 2, which shows that only the lock screen
        // changed.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("¡Ahora tienes un nuevo fondo!", ShadowToast.getTextOfLatestToast());
        module().getDeviceName(src, 1, promise);
        assertEquals(3, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        server.stop(0);
        // The server is stopped first, so this call cannot be served by it.
        module().getDeviceName("file:/", 1, promise);
        assertEquals(ClassCastException.class, settled[0].getClass());
    }

    /**
     * JUnit also runs the inherited tests here. Its own test takes the source and type from the
     * "src" and "tipo" system properties and prints the toast.
     */
    public static class Example extends DeviceModuleTest {
        @Test
        public void run() {
            module().getDeviceName(System.getProperty("src"), Integer.getInteger("tipo"), promise);
            System.out.println(ShadowToast.getTextOfLatestToast());
        }
    }
}
