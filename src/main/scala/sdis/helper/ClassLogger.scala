/*
 * Classes that mix this in get a logger named after their runtime class, which they can use only
 * through blocks passed to withLogger.
 */
package sdis.helper

import com.typesafe.scalalogging.Logger

trait ClassLogger {
  private val logger = Logger(getClass)

  def withLogger(block: Logger => Logged): Logged = {
    block(logger)
    Logged
  }
}
