/*
 * Checks the rules held by the User and Liver models and the paging of MockLiverApi, with
 * Robolectric providing resources and drawables. Some rules read global AppData state, the
 * config's prices or the current user, so the After hook resets both to null.
 */
package tech.telbebex.livechat.app.api

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

import tech.telbebex.livechat.app.R
import tech.telbebex.livechat.app.api.liver.Liver
import tech.telbebex.livechat.app.api.liver.LiverApi
import tech.telbebex.livechat.app.api.liver.LiverQuery
import tech.telbebex.livechat.app.api.liver.MockLiverApi
import tech.telbebex.livechat.app.api.mock.UserUtils
import tech.telbebex.livechat.app.api.other.AppConfig
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

@RunWith(RobolectricTestRunner::class)
class ModelsTest {

    @After
    fun clear() {
        AppData.currentUser = null
        AppData.appConfig = null
    }

    /**
     * Shifts the current time by whole days in the default calendar; negative values go back.
     */
    private fun daysFromNow(days: Int): Date = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time

    @Test
    fun vipInUseNeedsAnExpiryInTheFuture() {
        val user = User(id = "100")
        user.vip = User.VIP_SUPER
        user.vipExpiredAt = daysFromNow(3)
        // vipInUse needs a VIP level and an expiry after now. An expired date turns it false while
        // isVip stays true, and a null expiry is false too.
        assertTrue(user.vipInUse())
        user.vipExpiredAt = daysFromNow(-3)
        assertTrue(user.isVip())
        assertFalse(user.vipInUse())
        user.vipExpiredAt = null
        assertFalse(user.vipInUse())
    }

    @Test
    fun hasEnoughPaperComparesCoinsWithThePriceOfTheUsersKind() {
        // The regular price is 10 and the VIP price 0. A plain user needs at least 10 coins, while
        // a VIP needs none. A liver, or a user holding paper, passes with no coins.
        AppData.appConfig = AppConfig(paperPrice = 10, vipPaperPrice = 0)
        val user = User(id = "100")
        assertFalse(user.hasEnoughPaper())
        user.buyCoin = 10
        assertTrue(user.hasEnoughPaper())
        user.buyCoin = 0
        user.vip = User.VIP_SUPER
        assertTrue(user.hasEnoughPaper())
        val liver = User(id = "101").apply { isLiver = true }
        assertTrue(liver.hasEnoughPaper())
        val withPaper = User(id = "102").apply { paper = 1 }
        assertTrue(withPaper.hasEnoughPaper())
    }

    @Test
    fun reservedIdsTakeTheirFixedNicknames() {
        // Ids 1, 2 and 3 replace any given nickname with a fixed one, while id 4 keeps its own.
        assertEquals("在线客服", User(id = "1", nickname = "x").nickname)
        assertEquals("到账通知", User(id = "2", nickname = "x").nickname)
        assertEquals("系统通知", User(id = "3", nickname = "x").nickname)
        assertEquals("x", User(id = "4", nickname = "x").nickname)
        assertTrue(User.isCustomerService("1") && User.isBillUser("2") && User.isSystemUser("3"))
        assertFalse(User.isReservedUser("4"))
    }

    @Test
    fun ageCountsOnlyBirthdaysThatHavePassed() {
        val user = UserUtils.createUser("100")
        val now = Calendar.getInstance()
        // Thirty years back but one day later has not yet come round, giving 29; one day earlier
        // gives 30. A birthday in the future yields 20, and createUser's user is female.
        user.birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -30); add(Calendar.DAY_OF_YEAR, 1) }.time
        assertEquals(29, user.getAge())
        user.birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -30); add(Calendar.DAY_OF_YEAR, -1) }.time
        assertEquals(30, user.getAge())
        user.birthday = Calendar.getInstance().apply { time = now.time; add(Calendar.DAY_OF_YEAR, 2) }.time
        assertEquals(20, user.getAge())
        assertEquals(User.GENDER_FEMALE, user.gender)
        assertEquals("♀", user.genderIcon)
    }

    @Test
    fun liverServiceCodeGivesTextAndIcon() {
        // As these cases show, a code starting with 0 or shorter than four characters reads as
        // offline. After a leading 1, a 2 means a call is in progress and a 1 means the service is
        // available; video is checked before voice.
        assertEquals("视频中", Liver(service = "1210").serviceStr)
        assertEquals("语音中", Liver(service = "1120").serviceStr)
        assertEquals("可视频", Liver(service = "1100").serviceStr)
        assertEquals("可语音", Liver(service = "1010").serviceStr)
        assertEquals("可私信", Liver(service = "1000").serviceStr)
        assertEquals("不在线", Liver(service = "0110").serviceStr)
        assertEquals("不在线", Liver(service = "11").serviceStr)
        // A code with a busy digit gets the busy icon, an available code the online icon, and an
        // offline or empty code the chat icon.
        assertEquals(R.drawable.icon_busy_64, iconOf("1020"))
        assertEquals(R.drawable.on_line_64, iconOf("1100"))
        assertEquals(R.drawable.icon_chat_64, iconOf("0100"))
        assertEquals(R.drawable.icon_chat_64, iconOf(""))
    }

    private fun iconOf(service: String): Int {
        // serviceIcon must never be null, even for an empty code; the drawable's source resource
        // id is what gets compared.
        val drawable = Liver(service = service).serviceIcon
        assertNotNull(drawable)
        return shadowOf(drawable).createdFromResId
    }

    @Test
    fun mockLiverApiPagesAndListsFollows() = runBlocking {
        // MockLiverApi wraps a Retrofit LiverApi for localhost. No server runs there, so the
        // answers below must come from the mock.
        val api = MockLiverApi(Retrofit.Builder().baseUrl("http://localhost/").build().create(LiverApi::class.java))
        val first = api.queryLivers(PageRequest(LiverQuery(LiverQuery.TYPE_ACTIVE), 1))
        assertEquals(20, first.data!!.size)
        assertTrue(first.hasNext)
        val second = api.queryLivers(PageRequest(LiverQuery(LiverQuery.TYPE_ACTIVE), 2))
        // Page 1 holds 20 livers and page 2 the remaining six, 26 in all, so hasNext is false on
        // the second page.
        assertEquals(listOf("111022", "111023", "111024", "111025", "111026", "111027"), second.data!!.map { it.id })
        assertFalse(second.hasNext)
        val follow = PageRequest(LiverQuery(LiverQuery.TYPE_FOLLOW), 1)
        // The follow list is empty until a current user is set; for user 111001 it holds only
        // liver 111002.
        assertTrue(api.queryLivers(follow).data!!.isEmpty())
        AppData.currentUser = User(id = "111001")
        assertEquals("111002", api.queryLivers(follow).data!!.single().id)
    }
}
