package syletor.droid.data.db

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syletor.droid.DroidM8App

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app = ApplicationProvider.getApplicationContext<DroidM8App>()

    @After
    fun forgetDatabase() {
        app.db.close()
        AppDatabase.instance = null
    }

    @Test
    fun clipsAreWrittenAndReadBackNewestFirst() = runBlocking {
        val dao = app.db.clipDao()
        dao.insert(ClipEntity(text = "first", direction = ClipEntity.SENT, ts = 1))
        val id = dao.insert(ClipEntity(text = "second", direction = ClipEntity.RECEIVED, ts = 2))
        assertEquals(listOf("second", "first"), dao.observeRecent(10).first().map { it.text })
        assertEquals(id, dao.latestByDirection(ClipEntity.RECEIVED)?.id)
    }
}
