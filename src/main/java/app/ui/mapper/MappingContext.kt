/*
 * Bundles an Android Context and a CoroutineDispatcher for the conversation mappers.
 */
package app.ui.mapper

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher

class MappingContext(
    val context: Context,
    val formatter: CoroutineDispatcher
)
