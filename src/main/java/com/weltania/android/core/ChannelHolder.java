/*
 * Lazily builds the single WeltaNiaChannel from the class name under the "Channel" key and caches
 * it in a static field.
 */
package com.weltania.android.core;

import com.weltania.android.platform.WeltaNiaChannel;

/**
 * Creates the channel that ChannelConfig names, once.
 */
public class ChannelHolder {
    private static WeltaNiaChannel channel;

    public static synchronized WeltaNiaChannel getChannel() {
        if(channel == null) {
            try {
                // A missing key gives Class.forName(""), and a class without an accessible
                // no-argument constructor fails; both end as IllegalStateException.
                channel = (WeltaNiaChannel) Class.forName(ChannelConfig.get("Channel", "")).getDeclaredConstructor().newInstance();
            }catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Channel in channel.properties", e);
            }
        }
        return channel;
    }
}
