/*
 * Parses a RESP bulk string once its '$' marker is consumed: a decimal byte length, a line
 * terminator, that many bytes decoded as UTF-8, then a closing terminator.
 */
package sdis.parser

import java.io.BufferedInputStream
import java.nio.charset.StandardCharsets

import sdis.parser.RESPInterface.CRLF

/**
  * $<length>\r\n<bytes>\r\n
  */
object BulkString extends RESPInterface {
  override def parse(stream: BufferedInputStream) = {
    val first = Iterator.continually(stream.read().toChar).takeWhile(c => c != CRLF.head).mkString
    val stringLength = first.toInt
    stream.skip(CRLF.tail.length)
    RESPInterface.BulkString(
      stringLength match {
        case 0 => stream.readNBytes(CRLF.length); Some("")
        // A length of -1 means a null bulk string, so it gives None and no body or terminator is
        // read.
        case -1 => None
        case x =>
          // The length counts bytes, so two bytes can decode to a single character.
          val body = new String(stream.readNBytes(x), StandardCharsets.UTF_8)
          stream.readNBytes(CRLF.length)
          Some(body)
      }
    )
  }
}
