/*
 * Defines the RESP parser contract, whose parse reads one value from a buffered stream into a
 * ParsedContainer, and the parsed value types that turn back into RESP text through respString.
 * Each prefix object maps a type's leading character to the parser object for that type. Array
 * serializes by joining its elements' respString, so nested arrays encode recursively.
 */
package sdis.parser

import java.io.BufferedInputStream
import java.nio.charset.StandardCharsets

trait RESPInterface {
  def parse(stream: BufferedInputStream) : RESPInterface.ParsedContainer
}

object RESPInterface {
  // Each RESP type prefix character maps to the parser for that type
  sealed trait RESPPrefix {
    def instance: RESPInterface
  }
  object + extends RESPPrefix {
    def instance = sdis.parser.SimpleString
  }
  object - extends RESPPrefix {
    def instance = sdis.parser.Error
  }
  object `:` extends RESPPrefix {
    def instance = sdis.parser.Integer
  }
  object $ extends RESPPrefix {
    def instance = sdis.parser.BulkString
  }
  object * extends RESPPrefix {
    def instance = sdis.parser.Array
  }

  sealed trait RESPType[A] {
    def value: A
  }
  sealed trait ParsedContainer {
    def respString: String
  }
  case class SimpleString(value: String) extends RESPType[String] with ParsedContainer {
    def respString: String = "+" + value + CRLF
  }
  case class Error(value: String) extends RESPType[String] with ParsedContainer {
    def respString: String = "-" + value + CRLF
  }
  case class Integer(value: Long) extends RESPType[Long] with ParsedContainer {
    def respString: String = ":" + value + CRLF
  }
  case class BulkString(value: Option[String]) extends RESPType[Option[String]] with ParsedContainer {
    /**
     * value must be Some, or get throws NoSuchElementException. The length counts the value's
     * UTF-8 bytes, as the client sends them.
     */
    def respString: String = "$" + value.get.getBytes(StandardCharsets.UTF_8).length + CRLF + value.get + CRLF
  }
  case class Array(value: Option[Seq[ParsedContainer]]) extends RESPType[Option[Seq[ParsedContainer]]] with ParsedContainer {
    /**
     * Writes the element count, then each element's encoding with no separator between them; value
     * must be Some, as with BulkString.
     */
    def respString: String = "*" + value.get.length + CRLF + value.get.map(_.respString).mkString
  }

  /**
   * Every respString ends its line with this pair, and SimpleString's parser stops reading at its
   * first character.
   */
  val CRLF = "\r\n"
}
