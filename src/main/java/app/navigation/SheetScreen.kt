@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry as NavEntry
import androidx.navigation.serialization.decodeArguments
import app.navigation2.Dialog
import dialogs.DialogScreen
import kotlin.reflect.typeOf
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.serializer

/**
 * Decodes the Dialog route from the entry's arguments by the destination's argument types,
 * then hands each field to DialogScreen unchanged.
 */
val SheetScreen: @Composable (NavEntry) -> Unit = { entry ->
        val bundle = entry.arguments ?: Bundle()
        val defaultValues = entry.destination.arguments.toMap().mapValues { it.value.type }
        val sheetData = EmptySerializersModule().serializer(typeOf<Dialog>()).decodeArguments(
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
