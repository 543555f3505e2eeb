/*
 * Runs the same report, suppress, report, resume sequence against a recording terminal and a plain
 * terminal in both modes, then compares the combined recorded and stdout text with one expected
 * string.
 */
package hydraulic.app.impl

import com.github.ajalt.mordant.rendering.AnsiLevel
import com.github.ajalt.mordant.terminal.Terminal
import com.github.ajalt.mordant.terminal.TerminalRecorder
import dev.hydraulic.progress.api.ProgressReport
import java.io.ByteArrayOutputStream
import java.io.PrintStream

class UIProgressTrackerImplTest {
  fun testJobs() {
    val out = ByteArrayOutputStream()
    // Captures stdout so anything printed there joins the recorder's output in the final check.
    System.setOut(PrintStream(out))
    val recorder = TerminalRecorder()
    val none = Terminal(AnsiLevel.NONE)
    for ((terminal, forHumans) in listOf(Terminal(terminalInterface = recorder) to true, none to true, none to false))
      UIProgressTrackerImpl(terminal, forHumans).use {
        it.report(ProgressReport("a", 50))
        it.suppressProgressTerminalIO()
        it.report(ProgressReport("a", 60))
        it.resumeProgressTerminalIO()
      }
    check(recorder.output() + out == "a 50%\r\u001b[0Ja 50%\na 50%\n")
  }
}
