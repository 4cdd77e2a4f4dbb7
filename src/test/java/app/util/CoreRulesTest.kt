/*
 * Plain JUnit checks, without Robolectric, of the JSON encoder, date and duration formatting,
 * money formatting and call cancellation. Several cases write the global AppData.appConfig or
 * startExtra, so the After hook nulls both and later tests start from a clean state.
 */
package app.util

import java.util.Date

import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.api.StartExtra
import tech.telbebex.livechat.app.api.other.AppConfig
import tech.telbebex.livechat.app.api.user.User
import tech.telbebex.livechat.app.app.AppData

class CoreRulesTest {

    @After
    fun clear() {
        AppData.appConfig = null
        AppData.startExtra = null
    }

    @Test
    fun contentEncoderRoundTripsModelsWithTheBackendsDates() {
        val user = User(id = "1001", nickname = "Ann").apply {
            birthday = DateUtil.parse("1999-06-01")!!
            vipExpiredAt = DateUtil.parse("2030-01-02 03:04:05")
        }
        // Dates are written to millisecond precision as "yyyy-MM-dd HH:mm:ss.SSS", and decoding
        // must give back equal Date values.
        val json = ContentEncoder.encode(user)
        assertTrue(json, json.contains("\"vipExpiredAt\":\"2030-01-02 03:04:05.000\""))
        val back = ContentEncoder.decode(json, User::class.java)
        assertEquals(user.nickname, back.nickname)
        assertEquals(user.vipExpiredAt, back.vipExpiredAt)
        assertEquals(user.birthday, back.birthday)

        // a message body arrives already parsed: decoded to the type its protocol carries
        val body = JsonParser().parse("{\"protocol\":3,\"code\":0,\"message\":\"ok\"}")
        assertEquals(3, ContentEncoder.fromJson(body, Response::class.java).protocol)
        // fromJson takes an already parsed JsonElement, so a bare number decodes to Long as well
        // as an object decodes to Response.
        assertEquals(42L, ContentEncoder.fromJson(JsonParser().parse("42"), Long::class.java))
    }

    @Test
    fun dateUtilFormats() {
        assertEquals("2024-02-29 23:59:01", DateUtil.format(DateUtil.parse("2024-02-29 23:59:01")!!))
        // Parsing returns null for an impossible date such as 29 February 2023, while 2024's leap
        // day round-trips.
        assertNull(DateUtil.parse("2023-02-29"))
        // Durations are in seconds: below an hour the form is mm:ss, so 125 gives 02:05; from an
        // hour it is h:mm:ss, so 3661 gives 1:01:01.
        assertEquals("02:05", DateUtil.formatDuration(125))
        assertEquals("00:00", DateUtil.formatDuration(0))
        assertEquals("1:01:01", DateUtil.formatDuration(3661))
    }

    @Test
    fun moneyCoinAndPriceFormatters() {
        AppData.appConfig = AppConfig(moneyName = "金币")
        assertEquals("12.50", AppData.formatMoney(12.5))
        // 0.005 + 0.001 = 0.006 rounds to 0.01 and, like 12.5, is shown with two decimals.
        assertEquals("0.01", AppData.formatMoney(0.005 + 0.001))
        assertEquals("52000金币", AppData.formatCoin(52000))
        assertEquals("150金币/分钟", AppData.formatPrice(150))
    }

    @Test
    fun cancelCallMarksOnlyTheStartedCall() {
        // The start extra's json carries the call id. cancelCall with another id leaves it
        // untouched, while the matching id sets canceled and keeps other fields such as type.
        AppData.startExtra = StartExtra(1, "{\"id\":7,\"type\":1,\"canceled\":false}")
        AppData.cancelCall(8)
        assertEquals(false, JsonParser().parse(AppData.startExtra!!.json).asJsonObject["canceled"].asBoolean)
        AppData.cancelCall(7)
        val call = JsonParser().parse(AppData.startExtra!!.json).asJsonObject
        assertEquals(true, call["canceled"].asBoolean)
        assertEquals(1, call["type"].asInt)
    }
}
