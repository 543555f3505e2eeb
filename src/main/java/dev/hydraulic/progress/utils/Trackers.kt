/*
 * Adapts ProgressTracker implementations: discarding or printing reports, serializing calls to a
 * delegate, and building a delegate lazily so it can be dropped and rebuilt.
 */
package dev.hydraulic.progress.utils

import dev.hydraulic.progress.api.ProgressReport
import dev.hydraulic.progress.api.ProgressTracker

val IgnoreProgress = ProgressTracker {}

class PlainParallelTaskTracker : ProgressTracker {
  override fun report(progress: ProgressReport) = println(progress)
}

object ProgressTrackerInvoker {
  fun wrap(tracker: ProgressTracker): ProgressTracker = object : ProgressTracker, AutoCloseable {
    // Both methods lock the same wrapper object, so a report never overlaps another report or a
    // close.
    @Synchronized override fun report(progress: ProgressReport) = tracker.report(progress)
    @Synchronized override fun close() { (tracker as? AutoCloseable)?.close() }
  }
}

class ProgressTrackerResetter(private val factory: () -> ProgressTracker) : ProgressTracker, AutoCloseable {
  private var tracker: ProgressTracker? = null

  /**
   * Creates the delegate on first report, and after close the next report builds a fresh one.
   */
  override fun report(progress: ProgressReport) = (tracker ?: factory().also { tracker = it }).report(progress)

  override fun close() {
    (tracker as? AutoCloseable)?.close()
    tracker = null
  }
}
