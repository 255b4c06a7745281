package app.navigation2

import app.resources.Text
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Dialog route. The three trailing Text fields default to null, so they can be left out of the
 * input.
 */
@Serializable(with = DialogSerializer::class)
public data class Dialog(
  public val id: String,
  public val text: Text,
  public val primaryAction: Text,
  public val title: Text? = null,
  public val secondaryAction: Text? = null,
  public val dismissAction: Text? = null,
) : ViewModelHelper() {
  /**
   * Indices must match the descriptor order in DialogSerializer, which reads entries 1 to 5 with
   * !!.
   */
  public companion object {
    // Element serializers by index; index 0 (id) is a plain string and has none here.
    internal val childSerializers: Array<KSerializer<Text>?> = arrayOf(null, Text.serializer(),
        Text.serializer(), Text.serializer(), Text.serializer(), Text.serializer())
  }
}
