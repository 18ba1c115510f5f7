/*
 * Loads the channel's key/value settings from the asset once into a shared map, which the getters
 * read and setSdkCode changes in place.
 */
package com.weltania.android.core;

import com.weltania.android.utils.BRUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The channel's settings, from assets/channel.properties.
 */
public class ChannelConfig {
    private static final String FILE = "channel.properties";
    /**
     * Built on first use and then kept for the whole process; callers of getChannelInfo receive
     * this same mutable map.
     */
    private static Map<String, String> info;

    public static synchronized Map<String, String> getChannelInfo() {
        if(info == null) {
            final Properties properties = new Properties();
            // Reaches the assets through BRUtils.getApplication, so the application must already
            // be running; an unreadable file becomes IllegalStateException.
            try (InputStream in = BRUtils.getApplication().getAssets().open(FILE)) {
                properties.load(in);
            }catch (IOException e) {
                throw new IllegalStateException("assets/" + FILE, e);
            }
            // Properties are copied into a TreeMap sorted by key, so later puts change only this
            // map.
            info = new TreeMap<>();
            for (String key : properties.stringPropertyNames()) {
                info.put(key, properties.getProperty(key));
            }
        }
        return info;
    }

    public static String get(String key, String defaultValue) {
        final String value = getChannelInfo().get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Changes the values in memory only; the asset file stays as it is.
     */
    public static void setSdkCode(String channelCode, String sdkCode) {
        getChannelInfo().put("ChannelCode", channelCode);
        getChannelInfo().put("SdkCode", sdkCode);
    }
}
