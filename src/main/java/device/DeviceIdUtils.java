package device;

import android.content.Context;

/** The older home screen's name for {@link DeviceUtils}. */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }
}
