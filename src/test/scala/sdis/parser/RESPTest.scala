/*
 * Feeds RESP text through RESP.getRESPParser one reply at a time. It checks each scalar and array
 * type, checks that array parsing stops at the array's end, and checks how commands are
 * serialized.
 */
package sdis.parser

import java.io.{BufferedInputStream, ByteArrayInputStream}
import java.nio.charset.StandardCharsets

import org.junit.jupiter.api.Assertions.{assertEquals, assertThrows}
import org.junit.jupiter.api.Test
import sdis.parser.RESPInterface._

class RESPTest {
  // A small buffer makes a reply's CRLF straddle two fills, as it does on a socket.
  private def stream(resp: String) = new BufferedInputStream(new ByteArrayInputStream(resp.getBytes(StandardCharsets.UTF_8)), 8)
  /**
   * Reads the type byte itself, picks the parser by it, then lets that parser consume the rest of
   * the reply.
   */
  private def next(in: BufferedInputStream) = RESP.getRESPParser(in.read().toChar).parse(in)

  @Test def parsesEachScalarType(): Unit = {
    val in = stream("$3\r\nfoo\r\n$0\r\n\r\n$-1\r\n+OK\r\n-ERR bad\r\n:-42\r\n")
    assertEquals(Seq(BulkString(Some("foo")), BulkString(Some("")), BulkString(None), SimpleString("OK"), Error("ERR bad"),
      Integer(-42)), (1 to 6).map(_ => next(in)))
    assertThrows(classOf[MatchError], () => RESP.getRESPParser('x'))
  }

  @Test def parsesArraysWithoutReadingPastThem(): Unit = {
    // The trailing ":7" must still parse after the nested array, showing that each array parser
    // reads only its declared count of elements.
    val in = stream("*0\r\n*-1\r\n*2\r\n$1\r\na\r\n$-1\r\n*2\r\n*1\r\n:1\r\n+x\r\n:7\r\n")
    assertEquals(Seq(Array(Some(Seq.empty)), Array(None), Array(Some(Seq(BulkString(Some("a")), BulkString(None)))),
      Array(Some(Seq(Array(Some(Seq(Integer(1)))), SimpleString("x")))), Integer(7)), (1 to 5).map(_ => next(in)))
  }

  @Test def writesCommandsAsRedisReadsThem(): Unit = {
    assertEquals("*2\r\n$3\r\nGET\r\n$1\r\nk\r\n", Array(Some(Seq(BulkString(Some("GET")), BulkString(Some("k"))))).respString)
    // The length 6 counts UTF-8 bytes, not characters, because "é" takes two.
    assertEquals("$6\r\nhéllo\r\n", BulkString(Some("héllo")).respString)
  }
}
