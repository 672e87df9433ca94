package sdis.parser

import java.io.BufferedInputStream

import sdis.parser.RESPInterface.CRLF

/**
  * $<length>\r\n<bytes>\r\n
  */
object BulkString extends RESPInterface {
  override def substringBy(stream: BufferedInputStream) = {
    // The '\r' ending the length is consumed here by takeWhile.
    val first = Iterator.continually(stream.read().toChar).takeWhile(c => c != CRLF.head).mkString
    val stringLength = first.toInt
    stream.skip(CRLF.tail.length)
    RESPInterface.BulkString(
      stringLength match {
        case 0 => stream.skip(CRLF.length); Some("")
        // A length of -1 marks a null bulk string with no body.
        case -1 => None
        case x =>
          val body = Iterator.continually(stream.read().toChar).take(x).mkString
          // This skips the CRLF that ends the body.
          stream.skip(CRLF.length)
          Some(body)
      }
    )
  }
}
