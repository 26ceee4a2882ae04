package filters

import app.call.model.HistoryItem2
import java.util.function.Predicate

/**
 * Rows a conversation leaves out.
 */
object MessageFilters {
    /**
     * The loading row: the bubble shows the latest messages only and never pages back.
     */
    val hiddenMessage = Predicate<HistoryItem2> { it is HistoryItem2.LoadingItem }
}
