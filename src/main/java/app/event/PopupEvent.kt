package app.event

/** Shows pictures [items] over the main screen, starting at [index], under [title]. */
class PopupEvent(val title: String, val items: List<String>, val index: Int = 0)
