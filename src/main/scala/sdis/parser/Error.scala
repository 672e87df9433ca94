/*
 * Reads the text of a RESP error reply, after its '-' marker, up to the line terminator and then
 * skips the rest of that terminator.
 */
package sdis.parser

import java.io.BufferedInputStream

import sdis.parser.RESPInterface.CRLF

/**
  * -Error message\r\n
  */
object Error extends RESPInterface {
  override def parse(stream: BufferedInputStream) = {
    val str = Iterator.continually(stream.read().toChar).takeWhile(c => c != CRLF.head).mkString
    stream.skip(CRLF.tail.length)
    RESPInterface.Error(str)
  }
}
