package syletor.droid.data.db

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        // As DroidM8App.onCreate builds it.
        db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java, "droid-m8.db")
            .addMigrations(AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_6)
            .fallbackToDestructiveMigration()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun clipsAreWrittenAndReadBackNewestFirst() = runBlocking {
        val dao = db.clipDao()
        dao.insert(ClipEntity(text = "first", direction = ClipEntity.SENT, ts = 1))
        val id = dao.insert(ClipEntity(text = "second", direction = ClipEntity.RECEIVED, ts = 2))
        assertEquals(listOf("second", "first"), dao.observeRecent(10).first().map { it.text })
        assertEquals(id, dao.latestByDirection(ClipEntity.RECEIVED)?.id)
    }
}
