package app.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import app.navigation2.Dialog
import dialogs.DialogScreen
import kotlin.reflect.typeOf
import nav.NavEntry
import routing.SerializationUtils
import serialization.serializersModule
import serializers.LayerFactory

/**
 * Decodes the Dialog route from the entry's arguments, falling back to the destination's defaults,
 * then hands each field to DialogScreen unchanged.
 */
val SheetScreen: @Composable (NavEntry) -> Unit = { entry ->
        val bundle = entry.arguments ?: Bundle()
        val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.defaultValue }
        val sheetData = SerializationUtils.decode(
            LayerFactory.serializer(serializersModule, typeOf<Dialog>()),
            bundle,
            defaultValues
        ) as Dialog
        DialogScreen(
            id = sheetData.id,
            text = sheetData.text,
            primaryAction = sheetData.primaryAction,
            title = sheetData.title,
            secondaryAction = sheetData.secondaryAction,
            dismissAction = sheetData.dismissAction
        )
    }
