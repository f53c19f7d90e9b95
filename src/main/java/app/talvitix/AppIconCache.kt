package app.talvitix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Log
import android.util.LruCache
import java.io.ByteArrayOutputStream

/**
 * App icon → base64 PNG for [NotiMessage.iconPng], drawn at 96×96. The cache key
 * includes the package's lastUpdateTime so an updated package's new icon is picked
 * up; the cache is a bounded LRU.
 */
object AppIconCache {
    private const val CACHE_CAPACITY = 64
    private const val ICON_SIZE = 96
    private val cache = LruCache<String, String>(CACHE_CAPACITY)

    fun encodeIcon(context: Context, pkg: String): String? {
        if (pkg.isBlank()) return null
        val pm = context.packageManager
        // If package info can't be read, the bare package name is the key and won't change on
        // update.
        val cacheKey = runCatching {
            "$pkg@${pm.getPackageInfo(pkg, 0).lastUpdateTime}"
        }.getOrDefault(pkg)
        cache.get(cacheKey)?.let { return it }
        return runCatching {
            val drawable = pm.getApplicationIcon(pkg)
            val bitmap = drawableToBitmap(drawable)
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            // NO_WRAP keeps the encoded value on a single line.
            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
        }.onFailure { Log.w("AppIconEncoder", "icon encode failed for $pkg", it) }
            .getOrNull()?.also { cache.put(cacheKey, it) }
    }

    private fun drawableToBitmap(d: Drawable): Bitmap {
        val existing = (d as? BitmapDrawable)?.bitmap
        // A bitmap already 96×96 is reused as is; any other size or drawable type is redrawn.
        if (existing != null && existing.width == ICON_SIZE && existing.height == ICON_SIZE) {
            return existing
        }
        val out = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        d.setBounds(0, 0, ICON_SIZE, ICON_SIZE)
        d.draw(canvas)
        return out
    }
}
