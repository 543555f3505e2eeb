/*
 * Chooses a progress backend once, at construction: an animated terminal tracker when the terminal
 * supports fancy output, plain task output when stdout is read by a person, and otherwise nothing.
 * Suppress and resume calls may nest. A counter guarded by the lock stops the animation on the
 * first suppress and resumes it on the last resume.
 */
package hydraulic.app.impl

import com.github.ajalt.mordant.terminal.Terminal

import dev.hydraulic.progress.api.ProgressReport
import dev.hydraulic.progress.api.ProgressTracker
import dev.hydraulic.progress.utils.IgnoreProgress
import dev.hydraulic.progress.utils.PlainParallelTaskTracker
import dev.hydraulic.progress.utils.ProgressTrackerInvoker
import dev.hydraulic.progress.utils.ProgressTrackerResetter

import hydraulic.app.printables.PrintUtils
import hydraulic.progress.TerminalProgressTracker

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

interface UIProgressTracker : ProgressTracker, AutoCloseable {
  fun suppressProgressTerminalIO()
  fun resumeProgressTerminalIO()
}

internal class UIProgressTrackerImpl(
  terminal: Terminal, stdOutIsForHumans: Boolean
) : UIProgressTracker {
  private val lock = ReentrantLock()
  private val suppressCounter = AtomicInteger(0)
  private var terminalTracker : TerminalProgressTracker? = null
  private val tracker = if (PrintUtils.getFancy(terminal)) {
    ProgressTrackerInvoker.wrap(ProgressTrackerResetter {
      // The lock keeps this in step with suppress and resume, so a tracker built while suppressed
      // starts with its animation stopped.
      TerminalProgressTracker(terminal).also { tracker -> lock.withLock {
        terminalTracker = tracker
        if (suppressCounter.get() > 0) {
          tracker.stopAnimation()
        }
      } }
    })
  } else if (stdOutIsForHumans) {
    PlainParallelTaskTracker()
  } else {
    IgnoreProgress
  }

  override fun suppressProgressTerminalIO() {
	 lock.withLock {
		// Only the 0→1 step stops the animation; two suppresses then one resume leave the count at
		// 1.
		if (suppressCounter.getAndIncrement() == 0) {
		  terminalTracker?.stopAnimation()
		}
	 }
  }

  override fun resumeProgressTerminalIO() {
	 lock.withLock {
		val count = suppressCounter.decrementAndGet()
		// A resume without a matching suppress throws IllegalStateException.
		check(count >= 0)
		if (count == 0) terminalTracker?.resumeAnimation()
	 }
  }

  override fun report(progress: ProgressReport) {
	 // Reports that arrive while suppressed are dropped, not queued.
	 if (suppressCounter.get() == 0) {
		tracker.report(progress)
	 }
  }

  override fun close() {
	 (tracker as? AutoCloseable)?.close()
  }

}
