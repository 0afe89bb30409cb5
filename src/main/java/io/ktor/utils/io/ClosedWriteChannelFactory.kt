package io.ktor.utils.io

// Wraps the close cause into the exception thrown when writing to a closed channel.
internal val closedWriteChannelFactory: (Throwable) -> ClosedWriteChannelException = ::ClosedWriteChannelException
