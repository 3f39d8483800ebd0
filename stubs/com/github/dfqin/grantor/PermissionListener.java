// Replacement for grantor's PermissionListener (the served build needs the old support library):
// told whether the permissions asked for were granted.
package com.github.dfqin.grantor;

import androidx.annotation.NonNull;

public interface PermissionListener {
    void permissionGranted(@NonNull String[] permission);

    void permissionDenied(@NonNull String[] permission);
}
