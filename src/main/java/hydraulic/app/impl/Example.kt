/*
 * Demo that reports each command-line task at 10% steps up to 100%, pausing 100 ms per report.
 */
package hydraulic.app.impl

import com.github.ajalt.mordant.terminal.Terminal
import dev.hydraulic.progress.api.ProgressReport

fun main(tasks: Array<String>) = UIProgressTrackerImpl(Terminal(), true).use {
  for (percent in 10..100 step 10) for (task in tasks) {
    it.report(ProgressReport(task, percent))
    Thread.sleep(100)
  }
}
