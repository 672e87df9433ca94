/*
 * Mixes in ClassLogger and checks that withLogger passes a logger named after this class and
 * returns whatever the block returns.
 */
package sdis.helper

import org.junit.jupiter.api.Assertions.{assertEquals, assertSame}
import org.junit.jupiter.api.Test

class ClassLoggerTest extends ClassLogger {
  @Test def handsTheClassLoggerToTheBlock(): Unit = {
    var name = ""
    val result = withLogger { logger => name = logger.underlying.getName; Logged }
    assertEquals(classOf[ClassLoggerTest].getName, name)
    assertSame(Logged, result)
  }
}
