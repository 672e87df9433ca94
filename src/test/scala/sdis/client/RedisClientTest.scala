/*
 * Exercises RedisClient against a live Redis on localhost port 6379, covering string and set
 * commands, error replies, a read timeout and pipelining. Replies are compared as parsed RESP
 * values wrapped in Success, while connection and read faults surface as Failure.
 */
package sdis.client

import java.net.ServerSocket
import java.util.UUID

import org.junit.jupiter.api.Assertions.{assertEquals, assertTrue}
import org.junit.jupiter.api.Test
import sdis.operations.{SetOps, StringOps}
import sdis.parser.RESPInterface._

import scala.util.Success

class RedisClientTest {
  /**
   * Try.get throws if Redis is unreachable, so every test in this class fails without a running
   * server.
   */
  private val client = RedisClient.getInstance("localhost", 6379, 2000).get
  private val key = "sdis-test:" + UUID.randomUUID() + ":"

  @Test def connectsOrFails(): Unit = {
    assertTrue(RedisClient.getInstance("localhost", 6379, 2000).isSuccess)
    val unused = new ServerSocket(0)
    // Closing the port just bound leaves nothing listening on it, so connecting there should fail.
    unused.close()
    assertTrue(RedisClient.getInstance("localhost", unused.getLocalPort, 2000).isFailure)
  }

  @Test def runsStringCommands(): Unit = {
    assertEquals(Success(SimpleString("OK")), client.run(StringOps.set(key + "a", "é")))
    assertEquals(Success(BulkString(Some("é"))), client.run(StringOps.get(key + "a")))
    assertEquals(Success(BulkString(None)), client.run(StringOps.get(key + "none")))
    // APPEND replies with a byte length: "é" is two UTF-8 bytes, and "ws" adds two, giving 4.
    assertEquals(Success(Integer(4)), client.run(StringOps.append(key + "a", "ws")))
    assertEquals(Success(SimpleString("OK")), client.run(StringOps.mset(Map(key + "b" -> "b", key + "c" -> "foobar"))))
    assertEquals(Success(Array(Some(Seq(BulkString(Some("éws")), BulkString(Some("b")), BulkString(None))))),
      client.run(StringOps.mget(Seq(key + "a", key + "b", key + "none"))))
    // Byte range 1..1 covers only the first "o" of "foobar", which has six set bits; the whole
    // value has 26.
    assertEquals(Success(Integer(6)), client.run(StringOps.bitcount(key + "c", 1, 1)))
    assertEquals(Success(Integer(26)), client.run(StringOps.bitcount(key + "c")))
  }

  @Test def runsSetCommands(): Unit = {
    // The repeated "a" is not counted, so only two members are added.
    assertEquals(Success(Integer(2)), client.run(SetOps.sadd(key + "s", "a", "b", "a")))
    assertEquals(Set("a", "b"), client.run(SetOps.smembers(key + "s")).get.asInstanceOf[Array].value.get.toSet
      .map((member: ParsedContainer) => member.asInstanceOf[BulkString].value.get))
    assertEquals(Success(Array(Some(Seq.empty))), client.run(SetOps.smembers(key + "none")))
  }

  @Test def returnsErrorRepliesAndGoesOn(): Unit = {
    client.run(SetOps.sadd(key + "s", "a"))
    // A Redis error reply is a successful Error value, not a Failure, and the next command on the
    // same connection still works.
    assertTrue(client.run(StringOps.get(key + "s")).get.asInstanceOf[Error].value.startsWith("WRONGTYPE"))
    assertEquals(Success(BulkString(None)), client.run(StringOps.get(key + "none")))
  }

  @Test def failsLaterCommandsAfterATimedOutRead(): Unit = {
    val slow = RedisClient.getInstance("localhost", 6379, 1000).get
    // BLPOP blocks for 1.5 seconds, longer than this client's 1000 ms timeout, so the read fails;
    // after the sleep, later commands on it must fail too.
    assertTrue(slow.run(Array(Some(Seq("BLPOP", key + "none", "1.5").map(x => BulkString(Some(x)))))).isFailure)
    Thread.sleep(1000)
    assertTrue(slow.run(StringOps.get(key + "none")).isFailure)
  }

  @Test def pipelinesRepliesInCommandOrder(): Unit = {
    assertEquals(Seq(Success(SimpleString("OK")), Success(Array(Some(Seq(BulkString(Some("1")), BulkString(None))))),
      Success(BulkString(Some("1")))),
      client.run(Seq(StringOps.set(key + "p", "1"), StringOps.mget(Seq(key + "p", key + "none")), StringOps.get(key + "p"))))
  }
}
