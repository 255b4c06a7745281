package ec

import android.content.pm.PackageManager
import com.`in`.w3d.AppLWP

/** Whether the device has Huawei Mobile Services (HMS Core), which the Huawei ads need. */
object HuaweiFlags {
    val IS_HUAWEI_ENABLED: Boolean by lazy {
        try {
            AppLWP.getInstance().packageManager.getPackageInfo("com.huawei.hwid", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
