package app.model

/**
 * One choice in a list of chips (a report reason): its label, the type it stands for, and whether
 * it is the one picked.
 */
class ItemInfo(
    var name: String = "",
    var type: Int = 0,
    var selected: Boolean = false
)
