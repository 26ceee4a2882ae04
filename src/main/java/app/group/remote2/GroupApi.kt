/*
 * Declares the Retrofit endpoints for group creation, renaming, membership and history; each
 * suspends and returns the raw Response so callers can inspect status and body.
 */
package app.group.remote2

import java.time.Instant
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupRQ
import uk.co.prilano.horizon.data.remote.entities.group.CreateGroupRS
import uk.co.prilano.horizon.data.remote.entities.group.GroupHistoryRS
import uk.co.prilano.horizon.data.remote.entities.group.GroupInfoRS
import uk.co.prilano.horizon.data.remote.entities.group.UpdateGroupNameRQ

interface GroupApi {

    @POST("group")
    suspend fun createGroup(
        @Body payload: CreateGroupRQ
    ): Response<CreateGroupRS>

    /**
     * encoded = true inserts the id into the path as is, so a slash in it adds extra path
     * segments.
     */
    @GET("group/{id}")
    suspend fun getGroupInfo(
        @Path(value = "id", encoded = true) groupId: String
    ): Response<GroupInfoRS>

    /**
     * Rename and add-member both use PUT and are told apart only by the path.
     */
    @PUT("group/{groupId}")
    suspend fun updateGroupName(
        @Path(value = "groupId", encoded = true) groupId: String,
        @Body request: UpdateGroupNameRQ
    ): Response<Void>

    @DELETE("group/{groupId}/person/{contactId}")
    suspend fun removeContactFromGroup(
        @Path(value = "groupId", encoded = true) groupId: String,
        @Path(value = "contactId", encoded = true) contactId: String
    ): Response<Void>

    @PUT("group/{groupId}/person/{contactId}")
    suspend fun addContactToGroup(
        @Path(value = "groupId", encoded = true) groupId: String,
        @Path(value = "contactId", encoded = true) contactId: String
    ): Response<Void>

    /**
     * Both history endpoints share this path and differ only in the query parameter name, and an
     * empty id yields group//history.
     */
    @GET("group/{path}/history")
    suspend fun getLatestHistory(
        @Path(value = "path", encoded = true) groupId: String,
        @Query("latestModified") latestModified: Instant
    ): Response<GroupHistoryRS>

    /**
     * Retrofit turns the Instant into query text through its string converter, by default
     * toString, which gives ISO-8601 text.
     */
    @GET("group/{path}/history")
    suspend fun getOldestHistory(
        @Path(value = "path", encoded = true) groupId: String,
        @Query("oldestModified") oldestModified: Instant
    ): Response<GroupHistoryRS>
}
