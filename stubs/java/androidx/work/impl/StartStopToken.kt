// Stand-in for AndroidX WorkManager (androidx.work.impl.StartStopToken): the handle of one start
// of a work request, by which it is stopped again.
package androidx.work.impl

import java.util.UUID

class StartStopToken(val id: UUID = UUID.randomUUID())
