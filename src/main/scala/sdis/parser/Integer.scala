/*
 * Reads characters up to the first CRLF character, skips the rest of CRLF, and wraps the text as a
 * Long.
 */
package sdis.parser

import java.io.BufferedInputStream

import sdis.parser.RESPInterface.CRLF

/**
  * :[<+|->]<value>\r\n
  */
object Integer extends RESPInterface {
  override def parse(stream: BufferedInputStream) = {
    val str = Iterator.continually(stream.read().toChar).takeWhile(c => c != CRLF.head).mkString
    stream.skip(CRLF.tail.length)
    // Text "-3" yields -3, while non-numeric or empty text makes toLong throw
    // NumberFormatException.
    RESPInterface.Integer(str.toLong)
  }
}
