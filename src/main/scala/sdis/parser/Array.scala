/*
 * Parses a RESP array once its '*' marker is consumed: it reads the element count line, then reads
 * each element's leading type byte and parses that element with the parser RESP.getRESPParser
 * returns.
 */
package sdis.parser

import java.io.BufferedInputStream

import sdis.parser.RESPInterface.CRLF

/**
  * *<number-of-elements>\r\n<element-1>...<element-n>
  */
object Array extends RESPInterface {

  override def parse(stream: BufferedInputStream) = {
    val first = Iterator.continually(stream.read().toChar).takeWhile(c => c != CRLF.head).mkString
    val arrayLength = first.toInt
    stream.skip(CRLF.tail.length)
    RESPInterface.Array(
      arrayLength match {
        case 0 => Some(Seq.empty)
        // A count of -1 means a null array and gives None, not an empty Seq.
        case -1 => None
        case x => val r = for (_ <- 1 to x) yield {
          val c = stream.read().toChar
          RESP.getRESPParser(c).parse(stream)
        }
          Some(r.toSeq)
      }
    )
  }
}
