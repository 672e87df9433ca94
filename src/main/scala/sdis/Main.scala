/*
 * Times Redis string commands against a server on localhost:6379, first with the scala-redis
 * client and then with the sdis client, both one command per call and pipelined. Each measurement
 * runs 10,000 sets or gets ten times and prints the mean in nanoseconds.
 */
package sdis

import com.redis.RedisClient
import com.redis.serialization.Parse.Implicits._
import sdis.client.RedisClient._
import sdis.operations.StringOps

object Main extends App {
  def time[R](block: => R): Long = {
    val t0 = System.nanoTime()
    // Evaluated once between the two clock reads; its value is discarded, so only elapsed
    // nanoseconds are returned.
    block // call-by-name
    val t1 = System.nanoTime()
    (t1 - t0)
  }
  val redisClient = new RedisClient("localhost", 6379)

  val nums = 1 to 10000
  val res = (1 to 10).map(i => time{
    nums.map(i => redisClient.set(i.toString, i.toString))
  })
  // Long division of summed nanoseconds gives the mean for one pass of 10,000 commands, not per
  // command.
  println("scala-redis redis client average runtime was " + res.sum/10 + " over 10k sets run 10 iterations")

  val resGet = (1 to 10).map(i => time{
    nums.map(i => redisClient.get[String](i.toString))
  })
  println("scala-redis redis client average runtime was " + resGet.sum/10 + " over 10k gets run 10 iterations")

  /**
   * .get throws if connecting fails, ending the program before the sdis timings.
   */
  val redisClient1 = getInstance("localhost", 6379).get

  val nums1 = 1 to 10000
  val res1 = (1 to 10).map(i => time{
    nums1.map(i => redisClient1.run(StringOps.set(i.toString, i.toString)))
  })
  println("sdis redis client average runtime was " + res1.sum/10 + " over 10k sets run 10 iterations")

  val resGet1 = (1 to 10).map(i => time{
    nums1.map(i => redisClient1.run(StringOps.get(i.toString)))
  })
  println("sdis redis client average runtime was " + resGet1.sum/10 + " over 10k gets run 10 iterations")

  val resPipelined = (1 to 10).map(i => time{
    // One run call sends all 10,000 commands in one write, then reads 10,000 replies.
    redisClient1.run(nums1.map(i => StringOps.set(i.toString, i.toString)))
  })
  println("sdis redis client average runtime was " + resPipelined.sum/10 + " over 10k sets run 10 iterations pipelined")

  val resGetPipelined = (1 to 10).map(i => time{
    redisClient1.run(nums1.map(i => StringOps.get(i.toString)))
  })
  println("sdis redis client average runtime was " + resGetPipelined.sum/10 + " over 10k gets run 10 iterations pipelined")
}
