/*
 * Keeps the latest report per task and redraws them as one animated block, one line per task in
 * first-seen order. Reports are still recorded while the animation is stopped, so resuming shows
 * the newest state, such as "a 60%" after "a 50%" then "a 60%" arrive while stopped.
 */
package hydraulic.progress

import com.github.ajalt.mordant.animation.textAnimation
import com.github.ajalt.mordant.terminal.Terminal
import dev.hydraulic.progress.api.ProgressReport
import dev.hydraulic.progress.api.ProgressTracker

class TerminalProgressTracker(terminal: Terminal) : ProgressTracker, AutoCloseable {
  private val reports = LinkedHashMap<String, ProgressReport>()
  private val animation = terminal.textAnimation<Unit> { reports.values.joinToString("\n") }
  private var stopped = false

  override fun report(progress: ProgressReport) {
    reports[progress.task] = progress
    if (!stopped) animation.update(Unit)
  }

  fun stopAnimation() {
    stopped = true
    animation.clear()
  }

  fun resumeAnimation() {
    stopped = false
    animation.update(Unit)
  }

  override fun close() = animation.stop()
}
