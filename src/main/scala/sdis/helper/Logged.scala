/*
 * A marker type whose single companion instance is what withLogger returns.
 */
package sdis.helper

trait Logged
object Logged extends Logged
