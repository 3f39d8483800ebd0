package diff

/** Makes the list adapters' item comparisons. */
object DiffCallbackFactory {
    fun <T : Any> create(): DiffCallback<T> = DiffCallback()
}
