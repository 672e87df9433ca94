package sdis.parser

import java.io.BufferedInputStream

object SimpleString extends RESPInterface {
  import RESPInterface.{CRLF, SimpleString => SS}

  // Reads up to the CR of the terminating CRLF, then skips the remaining LF
  override def parse(stream: BufferedInputStream) = {
    val str = Iterator.continually(stream.read()).takeWhile(c => c != -1 && c != CRLF.head).map(_.toChar).mkString
    // takeWhile also consumes the CR that stops it, so only the LF is left to skip.
    stream.skip(CRLF.tail.length)
    SS(str)
  }
}
