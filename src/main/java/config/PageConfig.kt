package config

/** How a list page is built; [Builder.layoutId] names its layout when it is not 0. */
class PageConfig private constructor(val layoutId: Int) {
    class Builder {
        var layoutId: Int = 0
        fun build() = PageConfig(layoutId)
    }
}
