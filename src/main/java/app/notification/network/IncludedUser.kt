/*
 * Wraps a user network model as the included variant that IncludedModelSerializer picks when the
 * JSON object has a user key.
 */
package app.notification.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.user.network.UserNetworkModel

@Serializable
@SerialName("com.parallax.data.notification.model.network.IncludedModel.User")
data class IncludedUser(val user: UserNetworkModel):IncludedModel(){
    override fun toString(): String = "User(user=$user)"

    companion object
}
