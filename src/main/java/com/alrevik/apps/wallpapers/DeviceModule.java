/*
 * Exposes to React Native JavaScript, as the module "Device", the Android API level and a way to
 * download an image from a URL and set it as wallpaper. The wallpaper call fetches the bitmap
 * through getBitmapFromURL, applies it with the WallpaperManager taken once in the constructor,
 * shows a toast and resolves the promise. Any exception rejects it instead.
 */
package com.alrevik.apps.wallpapers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DeviceModule extends ReactContextBaseJavaModule {

    ReactApplicationContext context;
    

    WallpaperManager myWallpaperManager;



    public DeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;

        myWallpaperManager = WallpaperManager.getInstance(reactContext);
       
    }


    @Override
    public String getName() {
        return "Device";
    }

     @ReactMethod
    public void getApiLevel(Promise promise) {
        // Resolves with the integer SDK level; the FLAG_LOCK form of setBitmap used below exists
        // from API 24.
        promise.resolve(Build.VERSION.SDK_INT);
    }


    // tipo: 1 = home screen, 2 = lock screen, 3 = both
    @ReactMethod
    public void getDeviceName(String src, int tipo, Promise promise) {
        try {
            // Any tipo other than 1, 2 or 3 sets nothing, yet still shows the toast and resolves.
            if (tipo == 1) {
                myWallpaperManager.setBitmap(getBitmapFromURL(src));
            } else if (tipo == 2) {
                // A null crop rectangle uses the whole bitmap, and true lets the image be included
                // in the system's backup.
                myWallpaperManager.setBitmap(getBitmapFromURL(src),null, true, WallpaperManager.FLAG_LOCK);
            } else if (tipo == 3) {
                myWallpaperManager.setBitmap(getBitmapFromURL(src));

                myWallpaperManager.setBitmap(getBitmapFromURL(src), null, true, WallpaperManager.FLAG_LOCK);
            }
            Toast.makeText(context, "¡Ahora tienes un nuevo fondo!", Toast.LENGTH_SHORT).show();
            promise.resolve(null);

        } catch (Exception e) {
            promise.reject(e);
        }

    }

    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream yields null for bytes that are not a decodable image, while network
            // errors reach the catch and also return null.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

 
}
