/*
 * A voting service client over OkHttp, whose requests block while they run. observeCurrentVoting
 * fetches the current voting on subscribe and again each time submitVote signals an accepted vote
 * through the shared subject. heldVotes maps a voting id to the variant chosen while its purchase
 * is paid, and an accepted vote clears that entry.
 */
package voting

import android.content.Context
import app.injection.PreferencesProvider
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdezo.android.voting.model.CurrentVotingResult
import com.ixdezo.android.voting.model.Voting
import com.ixdezo.android.voting.model.exception.VotingIsOverException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import poll.PollData
import storage.CurrentVotingEntity
import voting.mapping.CurrentVotingMapper
import voting.mapping.VotingPollMapper
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/** Talks to the voting service under the app's selected server ("voting/..."). */
class VotingManagerImpl(
    private val paramsProvider: VotingParamsProvider,
    config: VotingConfig,
    clientBuilder: OkHttpClient.Builder,
    private val context: Context,
) : VotingManager {
    private val client = clientBuilder.apply {
        // Whole request and response bodies are logged only when config.logRequests is set.
        if (config.logRequests) addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
    }.build()
    private val gson = Gson()
    private val changes = PublishSubject.create<Unit>()
    /**
     * A ConcurrentHashMap lets confirmPurchase, cancelVote and submitVote's action change it from
     * different threads.
     */
    private val heldVotes = ConcurrentHashMap<String, String>()

    private fun url(path: String) = (PreferencesProvider(context).getPreferences().getString("server_info", null)
        ?.let { gson.fromJson(it, ServerInfo::class.java).server } ?: throw IOException("No server selected"))
        .toHttpUrl().newBuilder().addPathSegments("voting/$path")

    /** The current voting, with the voting's own data (its texts, answers and prices) while one runs. */
    override fun observeCurrentVoting(): Observable<CurrentVotingResult> =
        changes.startWith(Unit).map {
            // An answer without votingId means no voting is running, so current and its poll data
            // stay null.
            val current = get("current").takeIf { it.has("votingId") }
                ?.let { CurrentVotingMapper.mapToCurrentVoting(gson.fromJson(it, CurrentVotingEntity::class.java)) }
            // The poll is fetched at the voting id's own path, which is a second request made only
            // while a voting runs.
            CurrentVotingResult(current, current?.let { VotingPollMapper.mapVoting(gson.fromJson(get(it.votingId), PollData::class.java)) })
        }

    private fun get(path: String): JsonObject {
        val url = url(path).apply { paramsProvider.params.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Voting service answered ${response.code}")
            // use closes the response even when parsing throws.
            return gson.fromJson(response.body!!.string(), JsonObject::class.java)
        }
    }

    override fun checkVoting(voting: Voting) {
        // A voting whose expiredAt equals the current millisecond already counts as over.
        if (voting.expiredAt <= System.currentTimeMillis()) throw VotingIsOverException(voting.id)
    }

    override fun confirmPurchase(votingId: String, variantId: String) {
        heldVotes[votingId] = variantId
    }

    override fun cancelVote(votingId: String) {
        heldVotes.remove(votingId)
    }

    /**
     * The request is sent on subscription, not when submitVote is called.
     */
    override fun submitVote(votingId: String, variantId: String, count: Int): Completable = Completable.fromAction {
        val body = JsonObject().apply {
            // In the vote body, the viewer params are JSON properties, not query parameters.
            paramsProvider.params.forEach { (k, v) -> addProperty(k, v) }
            addProperty("variantId", variantId)
            addProperty("count", count)
        }
        val request = Request.Builder().url(url("$votingId/vote").build())
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
        // A 410 answer maps to VotingIsOverException and any other failure to IOException; both
        // skip the steps below.
        client.newCall(request).execute().use { response ->
            if (response.code == 410) throw VotingIsOverException(votingId)
            if (!response.isSuccessful) throw IOException("Vote refused: ${response.code}")
        }
        // These steps run only after an accepted vote: the held vote is dropped and observers
        // fetch again.
        heldVotes.remove(votingId)
        changes.onNext(Unit)
    }
}
