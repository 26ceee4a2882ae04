package contacts.query

import app.util2.SortableModel

/**
 * Maps to the model's select string.
 */
internal object SelectStringMapper : (SortableModel) -> String? {
    /**
     * Narrows the interface's String? to a non-null String; calls through the interface still see
     * nullable.
     */
    override fun invoke(model: SortableModel): String {
        return model.selectString
    }
}
