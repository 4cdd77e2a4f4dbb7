package app.chat.event

/** Asks an open chat to load its messages again when reload is true. */
class ReloadEvent(val reload: Boolean)
