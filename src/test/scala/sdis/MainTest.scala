/*
 * Runs Main.main with no arguments while capturing standard output, and requires exactly six
 * printed lines to mention "average runtime".
 */
package sdis

import java.io.ByteArrayOutputStream

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MainTest {
  @Test def printsSixAverageRuntimes(): Unit = {
    val out = new ByteArrayOutputStream()
    Console.withOut(out)(Main.main(scala.Array.empty))
    assertEquals(6, out.toString.linesIterator.count(_.contains("average runtime")))
  }
}
