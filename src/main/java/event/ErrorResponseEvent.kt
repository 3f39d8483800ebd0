package event

/** Posted when the server answers with an error envelope; [response] is that envelope as JSON values. */
class ErrorResponseEvent(val response: Any?)
