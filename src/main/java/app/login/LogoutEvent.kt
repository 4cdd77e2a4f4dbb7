package app.login

/**
 * The server signed this session out (protocol 506).
 */
class LogoutEvent
