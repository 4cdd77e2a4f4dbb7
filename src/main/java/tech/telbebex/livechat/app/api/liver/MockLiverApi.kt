/*
 * Implements LiverApi with canned responses in place of network calls. Verification and both price
 * setters return a default response without reading their input. queryLivers first picks a cover
 * image by list type. For every type except follow, it then returns a two-page list of offline
 * livers. For follow, it returns at most one liver chosen against the current user.
 */
package tech.telbebex.livechat.app.api.liver

import tech.telbebex.livechat.app.api.PageRequest
import tech.telbebex.livechat.app.api.PageResponse
import tech.telbebex.livechat.app.api.Response
import tech.telbebex.livechat.app.app.AppData

class MockLiverApi(private val liverApi: LiverApi) : LiverApi {

    /**
     * The returned VerifyRequest holds only defaults: empty strings, showWechatId true and state
     * 0, which matches none of the STATE_ constants.
     */
    override suspend fun getVerify(): Response<VerifyRequest> {
        // 假设一切正常
        return Response.data(VerifyRequest())
    }

    override suspend fun verify(request: VerifyRequest): Response<Any> {
        // 假设一切正常
        return Response()
    }

    override suspend fun queryLivers(request: PageRequest<LiverQuery>): PageResponse<List<Liver>> {
        // The cover depends only on request.data?.type, so null data and TYPE_RECOMMENDED both
        // reach the else branch and share one image.
        val item = when (request.data?.type) {
            LiverQuery.TYPE_ACTIVE -> "http://img.example/album/102262/1589729863252_0.png"
            LiverQuery.TYPE_RECENT -> "http://img.example/album/102311/1589786440458_0.png"
            LiverQuery.TYPE_NEARBY -> "http://img.example/album/102295/1589793199160_0.png"
            LiverQuery.TYPE_FOLLOW -> "http://img.example/album/102306/1589781968087_0.png"
            else -> "http://img.example/album/102326/1589802702763_0.png"
        }
        val response = PageResponse<List<Liver>>()
        // Null data has a null type, which is not TYPE_FOLLOW, so it takes the paged branch.
        if (request.data?.type != LiverQuery.TYPE_FOLLOW) {
            val liverList = mutableListOf<Liver>()
            // Page is compared as a Long. Page 1 gets generated entries, and any other page number
            // gets the same six fixed entries, ids 111022 to 111027.
            if (request.page == 1L) {
                // For i = 0..19 this yields ids 111001 to 111020 and nicknames 昵称0 to 昵称19, all
                // priced 150 at rate 90. Each uses service "0000", so it shows as 不在线 with the
                // chat icon.
                for (i in 0..19) {
                    liverList.add(
                        Liver(
                            id = (111001 + i).toString(),
                            nickname = "昵称$i",
                            price = 150,
                            cover = item,
                            service = "0000",
                            receiveRate = 90
                        )
                    )
                }
                // hasNext is true only on page 1, so paging stops after two pages and 26 entries.
                response.hasNext = true
            } else {
                liverList.add(
                    Liver(
                        id = "111022",
                        nickname = "昵称21",
                        price = 200,
                        cover = item,
                        service = "0000",
                        receiveRate = 80
                    )
                )
                liverList.add(
                    Liver(
                        id = "111023",
                        nickname = "昵称22",
                        price = 200,
                        cover = item,
                        service = "0000",
                        receiveRate = 80
                    )
                )
                liverList.add(
                    Liver(
                        id = "111024",
                        nickname = "昵称23",
                        price = 200,
                        cover = item,
                        service = "0000",
                        receiveRate = 80
                    )
                )
                liverList.add(
                    Liver(
                        id = "111025",
                        nickname = "昵称24",
                        price = 150,
                        cover = item,
                        service = "0000",
                        receiveRate = 91
                    )
                )
                liverList.add(
                    Liver(
                        id = "111026",
                        nickname = "昵称25",
                        price = 150,
                        cover = item,
                        service = "0000",
                        receiveRate = 95
                    )
                )
                liverList.add(
                    Liver(
                        id = "111027",
                        nickname = "昵称26",
                        price = 150,
                        cover = item,
                        service = "0000",
                        receiveRate = 96
                    )
                )
                response.hasNext = false
            }
            response.data = liverList
        } else {
            val liverList = mutableListOf<Liver>()
            // With no current user the follow list stays empty; otherwise it holds exactly one
            // liver.
            AppData.currentUser?.let {
                liverList.add(
                    if (it.id == "111001") {
                        Liver(
                            id = "111002",
                            nickname = "阳光总在风雨后",
                            price = 200,
                            cover = "http://img.example/album/102386/1589864924840_0.png",
                            service = "0000",
                            receiveRate = 99
                        )
                    } else {
                        Liver(
                            id = "111001",
                            nickname = "小龙",
                            price = 200,
                            cover = "http://img.example/headicon/102395/1589873104092.png_round.png",
                            service = "0000",
                            receiveRate = 90
                        )
                    }
                )
            }
            // hasNext is not set in this branch, so it keeps whatever PageResponse starts with.
            response.data = liverList
        }
        return response
    }

    /**
     * Both price setters ignore the request and return a fresh Response, as verify does.
     */
    override suspend fun setVideoPrice(request: SetPriceRequest): Response<Any> {
        return Response()
    }

    override suspend fun setVoicePrice(request: SetPriceRequest): Response<Any> {
        return Response()
    }
}
