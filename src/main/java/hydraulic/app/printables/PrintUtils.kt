/*
 * Tells whether a terminal supports any ANSI styling, meaning its level is not NONE.
 */
package hydraulic.app.printables

import com.github.ajalt.mordant.rendering.AnsiLevel
import com.github.ajalt.mordant.terminal.Terminal

object PrintUtils {
  fun getFancy(terminal: Terminal) = terminal.terminalInfo.ansiLevel != AnsiLevel.NONE
}
