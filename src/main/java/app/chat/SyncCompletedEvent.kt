package app.chat

/** The conversations were synced: the Message tab reloads its list. */
class SyncCompletedEvent
