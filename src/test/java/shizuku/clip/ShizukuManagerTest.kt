/*
 * Steps ShizukuManager through its status values by calling the listeners it exposes, against a
 * helper server answered in this process. With no binder, refresh gives NotRunning and
 * readClipboard gives null. A binder whose server grants nothing gives NeedsPermission, and a
 * denied result keeps it there with shizukuReady false. A dead binder gives Stopped.
 */
package shizuku.clip

import android.content.pm.PackageManager
import android.os.Binder
import android.os.Parcel
import moe.shizuku.server.IShizukuService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rikka.shizuku.Shizuku
import syletor.droid.AppTest
import java.lang.reflect.Proxy

/** The privileged clipboard helper's states as DroidM8App registers its listeners. */
@RunWith(RobolectricTestRunner::class)
class ShizukuManagerTest : AppTest() {

    /** A helper server that answers in this process and never grants its permission. */
    private fun receiveBinderOfARefusingServer() {
        // onTransact reports every call as handled and writes no reply.
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = true
        }
        // A dynamic proxy implements IShizukuService. Permission and hidden checks answer false,
        // version, uid and permission queries answer 0, and every other method answers null.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IShizukuService::class.java)) { _, method, _ ->
            when (method.name) {
                "asBinder" -> binder
                "checkSelfPermission", "shouldShowRequestPermissionRationale", "isHidden" -> false
                "getVersion", "getUid", "checkPermission" -> 0
                else -> null
            }
        } as IShizukuService
        // attachInterface makes the binder's local interface the proxy, so calls through it reach
        // the proxy in this process without a transaction.
        binder.attachInterface(service, IShizukuService::class.java.name)
        Shizuku.onBinderReceived(binder, app.packageName)
        // The server would now bind the app, and Shizuku would call the listener DroidM8App registered.
        ShizukuManager.binderReceivedListener.onBinderReceived()
    }

    @Test
    fun statesWithoutABinderWhenRefusedAndAfterTheBinderDies() {
        ShizukuManager.refresh(app)
        assertEquals(ShizukuStatus.NotRunning, ShizukuManager.status.value)
        assertNull(ShizukuManager.readClipboard())

        receiveBinderOfARefusingServer()
        assertEquals(ShizukuStatus.NeedsPermission, ShizukuManager.status.value)
        ShizukuManager.permissionResultListener.onRequestPermissionResult(0, PackageManager.PERMISSION_DENIED)
        assertEquals(ShizukuStatus.NeedsPermission, ShizukuManager.status.value)
        assertFalse(ShizukuManager.shizukuReady.value)

        ShizukuManager.binderDeadListener.onBinderDead()
        assertEquals(ShizukuStatus.Stopped, ShizukuManager.status.value)
    }
}
