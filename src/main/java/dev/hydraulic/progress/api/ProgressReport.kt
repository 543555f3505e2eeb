/*
 * A task's percent snapshot, printed like "build 40%", and its sink.
 */
package dev.hydraulic.progress.api

class ProgressReport(val task: String, val percent: Int) {
  override fun toString() = "$task $percent%"
}

fun interface ProgressTracker {
  fun report(progress: ProgressReport)
}
