package sdis.client

import java.io.{OutputStream, BufferedInputStream}
import java.net.{InetSocketAddress, Socket}
import java.nio.charset.StandardCharsets

import sdis.parser._

import scala.util.{Failure, Success, Try}

object RedisClient {

  sealed trait RedisSuccess
  case object RedisSuccess extends RedisSuccess

  /**
   * A failed connect is returned as Failure instead of being thrown.
   */
  def getInstance(host: String, port: Int, timeout: Int = 10): Try[RedisClient] = {
    Try{new RedisClient(host, port, timeout)}
  }

  protected class RedisClient(host: String, port: Int, timeout: Int = 10) {
    import RESPInterface._

    val socket = new Socket()
    // The same timeout, in milliseconds, bounds the connect and every blocking read. With the
    // default of 10, a slow reply becomes a Failure from read, which closes the connection.
    socket.connect(new InetSocketAddress(host, port), timeout)
    socket.setSoTimeout(timeout)
    socket.setKeepAlive(true)
    socket.setTcpNoDelay(true)
    val out: OutputStream = socket.getOutputStream
    val in: BufferedInputStream = new BufferedInputStream(socket.getInputStream)

    // Pipelined: all commands go out in one write, then one reply is read per command.
    def run(arrayCommands: Seq[Array]): Seq[Try[ParsedContainer]] = this.synchronized {
      val stringCommands = arrayCommands.map(_.respString).mkString
      write(stringCommands.getBytes(StandardCharsets.UTF_8)) match {
        // A failed write yields a single Failure, so the result length then differs from the
        // command count.
        case Failure(s) => Seq(Failure(s))
        case Success(_) => (1 to arrayCommands.length) map (_ => read)
      }
    }
    def run(arrayCommand: Array): Try[ParsedContainer] = this.synchronized {
      val stringCommand = arrayCommand.respString
      write(stringCommand.getBytes(StandardCharsets.UTF_8)) match {
        case Failure(s) => Failure(s)
        case Success(_) => read
      }
    }

    private def write(ab: scala.Array[Byte]): Try[RedisSuccess] = Try {
      out.write(ab)
      out.flush()
      RedisSuccess}

    // A failed read may leave part of a reply in the stream, so the socket is closed and later
    // commands fail instead of reading another command's reply.
    private def read: Try[ParsedContainer] = Try {
      val firstChar = in.read().toChar
      RESP.getRESPParser(firstChar).parse(in)
    } match {
      case f @ Failure(_) => socket.close(); f
      case s => s
    }

  }
}
