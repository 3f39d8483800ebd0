package device;

import android.content.Context;

import com.welsalia.base.util.DeviceUtil;

/** This device's id, as the server counts free uses by it. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.INSTANCE.getDeviceId(context);
    }
}
